/*
 * Creates a list view holder whose binding comes from SettingsRowInflater. The viewType argument
 * is ignored.
 */
package settings

import adapter.createViewHolder
import android.view.ViewGroup
import content.ItemViewHolder

object SettingsRowHolderFactory : (ViewGroup, Int) -> ItemViewHolder {
    override fun invoke(parent: ViewGroup, viewType: Int): ItemViewHolder =
        createViewHolder(parent, SettingsRowInflater)
}
