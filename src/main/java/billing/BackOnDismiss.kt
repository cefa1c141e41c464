package billing

import android.content.DialogInterface
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

/**
 * OK action for the dialog shown when billing setup fails.
 */
class BackOnDismiss(private val paywall: PaywallFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        d2.a_2.d(paywall).k()
    }
}
