/*
 * Binds the version row as a plain title: it draws the row with bindRow, then hides the value text
 * and divider and clears every compound drawable.
 */
package settings

import databinding.ItemSettingsNextBinding
import app.util.ViewUtils
import model.SettingsRowItem
import recycler.ItemViewHolder

internal class VersionRowBinder(
  private val component: SettingsFragment,
) : (ItemViewHolder, SettingsRowItem, Int) -> Unit {
  override fun invoke(
    holder: ItemViewHolder,
    item: SettingsRowItem,
    position: Int,
  ) {
    val binding = holder.binding as ItemSettingsNextBinding
    SettingsFragment.bindRow(component, binding, item)
    val tvValue = binding.tvValue
    val viewUtils = ViewUtils
    // Hidden after bindRow, so whatever value bindRow set there never shows.
    viewUtils.hide(tvValue)
    var divider = binding.divider
    val viewUtils2 = ViewUtils
    viewUtils2.hide(divider)
    // A zero resource id means no drawable on that side, so this clears all four sides, including
    // the icon from VersionItemsProvider that bindRow may have set.
    binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
  }
}
