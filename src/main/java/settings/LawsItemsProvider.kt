/*
 * Supplies the recording-laws settings entry: one item with the law icon, the localized title and
 * a null subtitle.
 */
package settings

import com.ellatec.callrecorder.R
import items.SettingsItem

class LawsItemsProvider(private val fragment: SettingsFragment) : () -> List<SettingsItem> {
    /**
     * Builds a new list on every call.
     */
    override fun invoke(): List<SettingsItem> =
        mutableListOf(
            SettingsItem(
                R.drawable.settings_general_row_icon_law,
                fragment.getString(R.string.record_laws),
                subtitle = null
            )
        )
}
