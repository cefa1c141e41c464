/*
 * Supplies a fixed one-item list for the version row, with the version text written into the code
 * rather than read from resources.
 */
package settings

import com.ellatec.callrecorder.R
import common.ListUtils
import model.SettingsRowItem

internal object VersionItemsProvider : () -> List<SettingsRowItem> {
  override fun invoke(): List<SettingsRowItem> = ListUtils.asList(arrayOf<SettingsRowItem>
      (SettingsRowItem(R.drawable.phone, "1.0.8-(39)", null)))
}
