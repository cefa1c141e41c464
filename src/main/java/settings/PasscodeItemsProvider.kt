/*
 * Supplies the passcode settings entry: one item with the lock icon and the localized title.
 */
package settings

import com.ellatec.callrecorder.R
import items.SettingsItem

class PasscodeItemsProvider(private val fragment: SettingsFragment) : () -> List<SettingsItem> {
    /**
     * Builds a new single-item list on every call; its subtitle is an empty string, not null.
     */
    override fun invoke(): List<SettingsItem> =
        mutableListOf(
            SettingsItem(
                R.drawable.settings_general_row_icon_lock,
                fragment.getString(R.string.passcode_on_records),
                subtitle = ""
            )
        )
}
