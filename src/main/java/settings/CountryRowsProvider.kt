/*
 * Supplies the single country row for the settings list: the country icon, a localized title, and
 * the country name as its value, or an empty string when there is no country.
 */
package settings

import country.Country
import com.ellatec.callrecorder.R

class CountryRowsProvider(
    private val fragment: SettingsFragment,
    private val country: Country?
) : () -> List<SettingsItem> {
    override fun invoke(): List<SettingsItem> = listOf(
        SettingsItem(
            R.drawable.settings_general_row_icon_country,
            fragment.getString(R.string.country),
            country?.name ?: ""
        )
    )
}
