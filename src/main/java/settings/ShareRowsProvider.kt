/*
 * Supplies the share section of settings as one row with the share icon, the share_app label and
 * no subtitle; the label is read from the fragment on each call.
 */
package settings

import com.ellatec.callrecorder.R
import model.SettingsItem

class ShareRowsProvider(private val fragment: SettingsFragment) : () -> List<SettingsItem> {
    override fun invoke(): List<SettingsItem> {
        val rowLabel = fragment.getString(R.string.share_app)
        return listOf(
            SettingsItem(
                icon = R.drawable.settings_general_row_icon_share,
                title = rowLabel,
                subtitle = null
            )
        )
    }
}
