/*
 * Fills the country spinner from the view model's country lists each time the fragment is started,
 * and keeps the spinner text and the picked country code in step with the user's choice. Every
 * emission with a non-empty list resets the items, registers the listeners again and preselects a
 * starting country, so the preselection repeats on each restart and on each new value. Which
 * country is preselected depends on whether the user is registered and which stored code is
 * non-null.
 */
package app.register.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util.DeviceUtils
import com.ellatec.onboarding.presentation.register.RegisterFragment
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentRegisterBinding as RegisterBinding
import java.util.Locale

class ObserveStateJob(
    private val fragment: RegisterFragment,
    private val binding: RegisterBinding
) {
    suspend fun run() {
        // repeatOnLifecycle starts the block when the fragment reaches STARTED and cancels it when
        // the fragment drops below that state; run stays suspended until the lifecycle is
        // destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.registerViewModel.countries
                .collect {
                    // Emissions with an empty country list are ignored, which leaves the spinner
                    // as it was.
                    if (it.countryList.isNotEmpty()) {
                        binding.countrySpinner.apply {
                            lifecycleOwner = fragment.viewLifecycleOwner
                            setItems(it.countryList)
                            // countryList, areaCodeList and countryCodeList are index-aligned.
                            // newIndex picks the area code shown as the spinner text and the
                            // country code kept in pickedCountryCode.
                            setOnSpinnerItemSelectedListener<String> { oldIndex, oldItem, newIndex, newItem ->
                                binding.countrySpinner.text = it.areaCodeList[newIndex]
                                fragment.viewModel.pickedCountryCode = it.countryCodeList[newIndex]
                            }
                            // A touch outside the open spinner dismisses it.
                            setOnSpinnerOutsideTouchListener { view, motionEvent ->
                                dismiss()
                            }
                            // Both branches below only choose which code to look up; the index
                            // passed to selectItemByIndex is that code's position in this list.
                            val countryCodes = it.countryCodeList
                            // Unregistered users start from the stored countryCode. Registered
                            // users start from pickedCountryCode, the country code last picked in the
                            // listener above.
                            if (fragment.viewModel.isRegistered.not()) {
                                // preselect the stored country code, otherwise the network country
                                val countryCode = fragment.viewModel.countryCode
                                // indexOf yields -1 when the stored code is not among
                                // countryCodes.
                                if (countryCode != null) {
                                    selectItemByIndex(
                                        countryCodes.indexOf(
                                            countryCode
                                        )
                                    )
                                } else {
                                    // The network country is uppercased with Locale.ROOT, so a
                                    // lowercase code such as "de" becomes "DE" before the lookup,
                                    // whatever the device locale.
                                    selectItemByIndex(
                                        countryCodes.indexOf(
                                            DeviceUtils.getNetworkCountry(
                                                fragment.requireContext()
                                            )
                                                .uppercase(Locale.ROOT)
                                        )
                                    )
                                }
                            } else {
                                // preselect the chosen country code, otherwise the network country
                                val pickedCountryCode = fragment.viewModel.pickedCountryCode
                                // Same lookup as in the unregistered branch, but it starts from
                                // the code the user last picked; indexOf again yields -1 when that
                                // code is absent.
                                if (pickedCountryCode != null) {
                                    selectItemByIndex(
                                        countryCodes.indexOf(
                                            pickedCountryCode
                                        )
                                    )
                                } else {
                                    selectItemByIndex(
                                        countryCodes.indexOf(
                                            DeviceUtils.getNetworkCountry(
                                                fragment.requireContext()
                                            )
                                                .uppercase(Locale.ROOT)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
        }
    }
}
