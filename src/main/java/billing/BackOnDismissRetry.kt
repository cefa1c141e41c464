/*
 * Acts the same as BackOnDismiss: invoking it pops the paywall's navigation back stack and ignores
 * the given dialog.
 */
package billing

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

class BackOnDismissRetry(private val paywall: PaywallFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        paywall.findNavController().popBackStack()
    }
}
