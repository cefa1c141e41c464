/*
 * Supplies a one-item list for the privacy section: the privacy icon, a localized title read from
 * the fragment, and null as the third field.
 */
package settings

import com.ellatec.callrecorder.R
import common.ListUtils
import model.SettingsRowItem

internal class PrivacyItemsProvider(
  private val component: SettingsFragment,
) : () -> List<SettingsRowItem> {
  override fun invoke(): List<SettingsRowItem> {
    val string = component.getString(R.string.privacy)
    return ListUtils.asList(arrayOf<SettingsRowItem>(SettingsRowItem(
            R.drawable.settings_general_row_icon_privacy, string, null)))
  }
}
