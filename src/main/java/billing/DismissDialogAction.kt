/*
 * Dialog callback that ignores the dialog it receives and pops the paywall fragment's navigation
 * back stack, leaving the paywall screen.
 */
package billing

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

class DismissDialogAction(private val fragment: PaywallFragment) :
    Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        fragment.findNavController().let { navController ->
            navController.popBackStack()
        }
    }
}
