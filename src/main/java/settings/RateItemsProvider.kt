/*
 * Supplies a one-item list for the rate row, with the star icon, a localized title read from the
 * fragment, and null as the third field.
 */
package settings

import com.ellatec.callrecorder.R
import common.ListUtils
import model.SettingsRowItem

internal class RateItemsProvider(
  private val component: SettingsFragment,
) : () -> List<SettingsRowItem> {
  override fun invoke(): List<SettingsRowItem> {
    val string = component.getString(R.string.rate_this_app)
    return ListUtils.asList(arrayOf<SettingsRowItem>(SettingsRowItem(
            R.drawable.star_icon, string, null)))
  }
}
