package settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.c_2
import app.bottomsheet.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.settings.databinding.FragmentSettingsBinding
import com.ellatec.callrecorder.feature.settings.databinding.ItemSettingsNextBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private val viewBinding by viewBinding(FragmentSettingsBinding::bind)
    val viewModel: SettingsViewModel by viewModels()
    private val adapter = c_2()

    val analyticsHelper = AnalyticsHelper(25)

    var countryAdapter: CountryAdapter? = null
    var countryDialog: LayoutDialogFragment? = null

    private var biometricEnabled: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // combine waits for a value from both flows, then re-emits whenever either changes.
            combine(
                viewModel.appData,
                viewModel.selectedCountry,
            ) { appData, country ->
                adapter.submitList(
                    null
                )
                // The adapter gets one list per provider, in order terms, phone, country; a null
                // appData shows an empty phone.
                adapter.submitList(
                    listOf(
                        TermsRowsProvider(this@SettingsFragment).invoke(),
                        PhoneNumberRowsProvider(
                            this@SettingsFragment,
                            appData?.phone.orEmpty()
                        ).invoke(),
                        CountryRowsProvider(this@SettingsFragment, country).invoke(),
                    )
                )
            }.launchIn(this)
        }
        // With a layout id passed to the Fragment constructor, super inflates fragment_settings
        // here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        viewBinding.rvSettings.adapter = adapter
        viewBinding.btnDelete.setOnClickListener(DeleteAccountClickListener(this))
        viewBinding.btnLogout.setOnClickListener(LogoutClickListener(this))

        val biometricManager = BiometricManager.from(requireContext())
        // Weak biometrics or the device credential both count; any result other than the three
        // below leaves biometricEnabled as it was, false on a new fragment.
        when (biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.")
                biometricEnabled = true
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Log.e("MY_APP_TAG", "No biometric features available on this device.")
                biometricEnabled = false
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.")
                biometricEnabled = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // creates the view model together with the fragment
        viewModel
    }

    companion object {
        /**
         * Fills one row: title with its icon at the start, and the subtitle from item.value, where
         * a null value shows no subtitle text.
         */
        fun bindRow(
            fragment: SettingsFragment,
            binding: ItemSettingsNextBinding,
            item: SettingsItem
        ) {
            binding.title.apply {
                text = item.title
                // Only the left slot gets a drawable; 0 means no drawable for the other sides.
                setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
            }
            binding.subtitle.text = item.value
        }
    }
}
