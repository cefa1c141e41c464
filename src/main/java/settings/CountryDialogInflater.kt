/*
 * Builds the country picker dialog's content, with a toolbar back button that closes the dialog
 * and a list whose taps go to CountrySelectedHandler. It stores both the dialog and the new
 * adapter on the fragment, so other code can reach them later.
 */
package settings

import android.view.LayoutInflater
import android.widget.LinearLayout
import country.Country
import app.bottomsheet.LayoutDialogFragment
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.settings.databinding.DialogCountryListBinding

class CountryDialogInflater(
    private val fragment: SettingsFragment,
    private val countries: List<Country>
) : (LayoutInflater, LayoutDialogFragment) -> LinearLayout {
    override fun invoke(
        inflater: LayoutInflater,
        dialog: LayoutDialogFragment
    ): LinearLayout {
        fragment.countryDialog = dialog
        val view = inflater.inflate(R.layout.dialog_country_list, null, false)
        val binding = DialogCountryListBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener(CountryDialogCloseListener(dialog))

        fragment.countryAdapter = CountryAdapter(countries.toMutableList()).apply {
            // indexOfFirst gives -1 when no country has isSelected equal to true, since null
            // counts as not selected. In that case the adapter starts with no preselected row.
            selectedPosition = countries.indexOfFirst { it.isSelected == true }
        }

        binding.rvCountries.adapter = fragment.countryAdapter

        fragment.countryAdapter?.onItemClick = CountrySelectedHandler(fragment)

        return binding.root
    }

}
