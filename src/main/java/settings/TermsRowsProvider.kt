/*
 * Supplies the single terms and conditions row for the settings list. Its value is null, so
 * bindRow shows no subtitle text.
 */
package settings

import com.ellatec.callrecorder.R

class TermsRowsProvider(private val fragment: SettingsFragment) : () -> List<SettingsItem> {
    override fun invoke(): List<SettingsItem> = listOf(
        SettingsItem(
            R.drawable.settings_general_row_icon_terms,
            fragment.getString(R.string.settings_terms_and_cond),
            null,
        )
    )
}
