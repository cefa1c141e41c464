/*
 * Each switch change logs an analytics event with "on" or "off" under passcodeSwitch, then passes
 * the new state to the view model's toggleRecording.
 */
package settings

import android.widget.CompoundButton
import androidx.core.os.bundleOf

internal class PasscodeSwitchListener(private val host: SettingsFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        with(host) {
            val logger = analyticsHelper.getLogger(requireContext())

            logger.analytics.logEvent(bundleOf().apply {
                putString("passcodeSwitch", if (isChecked) "on" else "off")
            }, "and_settings_Passcode")

            viewModel.toggleRecording(isChecked)
        }
    }
}
