package paywall

import android.view.View
import com.ellatec.recorder.presentation.paywall.PaywallActivity

/** Closes the paywall. */
class CloseListener(val activity: PaywallActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}
