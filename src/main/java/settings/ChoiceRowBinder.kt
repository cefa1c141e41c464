/*
 * Binds a settings row that opens a country list when tapped, drawing it with the shared
 * SettingsFragment.bindRow and then attaching a listener that carries the countries.
 */
package settings

import country.Country
import databinding.ItemSettingsNextBinding
import model.SettingsRowItem
import recycler.ItemViewHolder

internal class ChoiceRowBinder(
  private val component: SettingsFragment,
  private val items: List<Country>,
) : (ItemViewHolder, SettingsRowItem, Int) -> Unit {
  override fun invoke(
    holder: ItemViewHolder,
    item: SettingsRowItem,
    position: Int,
  ) {
    val binding = holder.binding as ItemSettingsNextBinding
    SettingsFragment.bindRow(component, binding, item)
    // setOnClickListener replaces any listener left on this recycled holder by an earlier bind.
    holder.itemView.setOnClickListener(ChoiceSheetClickListener(component, items))
  }
}
