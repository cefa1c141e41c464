/*
 * Handles a picked country in two steps. It first logs an analytics event with the country's name,
 * then stores its code in app data through the view model. A null country sends empty strings to
 * both.
 */
package settings

import android.os.Bundle
import country.Country

class CountrySelectedHandler(private val fragment: SettingsFragment) : (Country?) -> Unit {
    override fun invoke(country: Country?) {
        fragment.analyticsHelper.getInstance(fragment.requireContext()).logEvent(
            "and_settings_CountryChange",
            Bundle().apply { putString("countryName", country?.name ?: "") }
        )

        fragment.viewModel.setCountryInAppData(country?.code ?: "")
    }
}
