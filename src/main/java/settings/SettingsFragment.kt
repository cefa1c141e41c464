/*
 * Hosts the settings screen, which has a row list driven by one ConcatAdapter, delete-account and
 * logout buttons, and a biometric or device-credential capability check. UI state from the view
 * model is collected in a coroutine started in onCreateView, before the base class inflates the
 * layout. The helper classes in this package take the fragment and use its public members (view
 * model, analytics, country adapter and dialog) to do their work.
 */
package settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import app.recorder.ui.BaseHiltFragment as Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.bottomsheet.LayoutDialogFragment
import app.analytics.AnalyticsLoggerProvider as AnalyticsHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.settings.databinding.FragmentSettingsBinding
import com.ellatec.callrecorder.feature.settings.databinding.ItemSettingsNextBinding
import content.ContextInitializer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Binds lazily to the fragment's view, so it can be read only while that view exists.
     */
    val viewBinding by viewBinding(FragmentSettingsBinding::bind)
    val viewModel: SettingsViewModel by viewModels()
    /**
     * One instance lives for the fragment's whole lifetime, and each new view is given this same
     * adapter in onViewCreated.
     */
    val settingsConcatAdapter = ConcatAdapter()

    val analyticsHelper = AnalyticsHelper(25)

    /**
     * Set by CountryDialogInflater when the country dialog is built; null until then.
     */
    var countryAdapter: CountryAdapter? = null
    var countryDialog: LayoutDialogFragment? = null

    /**
     * Stays false unless the check in onViewCreated reports BIOMETRIC_SUCCESS.
     */
    var biometricEnabled: Boolean = false

    @Inject
    lateinit var navigatorProvider: ContextInitializer.Marker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The job runs in the view lifecycle scope, so it is cancelled when the fragment's view is
        // destroyed and started again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            CollectUiStateJob(this@SettingsFragment).collect(this)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        viewBinding.rvSettings.adapter = settingsConcatAdapter
        viewBinding.btnDelete.setOnClickListener(DeleteAccountClickListener(this))
        viewBinding.btnLogout.setOnClickListener(LogoutClickListener(this))

        val biometricManager = BiometricManager.from(requireContext())
        // Accepts weak biometrics or a device PIN, pattern or password. Any result other than the
        // three listed, such as nothing enrolled, matches no branch and leaves biometricEnabled at
        // its current value.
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
         * Fills one row: title with its icon at the start, and the value from item.subtitle, where
         * a null value shows no subtitle text.
         */
        fun bindRow(
            fragment: SettingsFragment,
            binding: ItemSettingsNextBinding,
            item: SettingsItem
        ) {
            binding.tvTitle.apply {
                text = item.title
                // The icon goes on the left side; passing 0 for top, right and bottom leaves those
                // sides without a drawable.
                setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
            }
            binding.tvValue.text = item.subtitle
        }
    }
}
