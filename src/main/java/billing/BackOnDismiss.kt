/*
 * Pops the paywall fragment's navigation back stack when invoked; the dialog argument is ignored.
 */
package billing

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

class BackOnDismiss(private val paywall: PaywallFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        paywall.findNavController().popBackStack()
    }
}
