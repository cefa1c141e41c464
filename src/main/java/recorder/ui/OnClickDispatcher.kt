package recorder.ui

import android.view.KeyEvent
import android.view.View
import com.skydoves.powerspinner.PowerSpinnerView

// Type 0 closes the settings screen; any other type forwards the click to the spinner.
class OnClickDispatcher(
        private val target: KeyEvent.Callback,
        private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Type 0 requires a SettingsActivity target, or the cast throws; the keyboard is
                // hidden before finishing.
                KeyboardHelper.hide(target as SettingsActivity)
                (target as SettingsActivity).finish()
            }
            else -> {
                // Any nonzero type requires a PowerSpinnerView target.
                PowerSpinnerView.o(target as PowerSpinnerView)
            }
        }
    }
}
