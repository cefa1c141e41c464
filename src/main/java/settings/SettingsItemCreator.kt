/*
 * Builds a row view holder through the shared ViewHolderFactory using SettingsItemInflater; the
 * view type is ignored.
 */
package settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal object SettingsItemCreator : (ViewGroup, Int) -> RecyclerView.ViewHolder {

    override fun invoke(rowParent: ViewGroup, rowViewType: Int): RecyclerView.ViewHolder {
        return recycler.ViewHolderFactory.createViewHolder(rowParent, SettingsItemInflater)
    }

}
