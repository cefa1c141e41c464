package billing

import android.content.DialogInterface
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

/**
 * Has the same body as BackOnDismiss and ignores the dialog argument.
 */
class BackOnDismissRetry(private val paywall: PaywallFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        d2.a_2.d(paywall).k()
    }
}
