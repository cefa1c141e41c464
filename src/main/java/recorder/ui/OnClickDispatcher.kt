package recorder.ui

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import com.skydoves.powerspinner.PowerSpinnerView
import share.hideKeyboard

// Type 0 closes the settings screen; any other type forwards the click to the spinner.
class OnClickDispatcher(
        private val target: KeyEvent.Callback,
        private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Type 0 requires an Activity target, or the cast throws; the keyboard is
                // hidden before finishing.
                (target as Activity).hideKeyboard()
                (target as Activity).finish()
            }
            else -> {
                // Any nonzero type requires a PowerSpinnerView target.
                (target as PowerSpinnerView).showOrDismiss()
            }
        }
    }
}
