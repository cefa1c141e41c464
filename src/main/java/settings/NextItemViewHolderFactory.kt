/*
 * Makes NextItemInflater view holders, ignoring the view type argument.
 */
package settings

import android.view.ViewGroup
import recycler.viewHolderOf

val NextItemViewHolderFactory = { parent: ViewGroup, _: Int ->
    viewHolderOf(parent, NextItemInflater)
}
