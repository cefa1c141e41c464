/*
 * Dismiss callback that finishes the paywall activity, used by the billing-unavailable alert.
 */
package paywall

import android.content.DialogInterface
import com.ellatec.recorder.presentation.paywall.PaywallActivity

class FinishOnRetryDismiss(
	val activity: PaywallActivity
) : Function1<DialogInterface, Unit> {
	override fun invoke(dialog: DialogInterface) {
		activity.finish()
	}
}
