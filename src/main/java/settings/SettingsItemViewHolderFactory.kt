package settings

import android.view.ViewGroup
import recycler.viewHolderOf

/**
 * View type is ignored; all holders get ItemSettingsNextBinding, which RateRowBinder's cast
 * requires.
 */
val SettingsItemViewHolderFactory = { parent: ViewGroup, _: Int ->
    viewHolderOf(parent, SettingsItemInflater)
}
