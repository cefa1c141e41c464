/*
 * A click listener on the paywall that hands the fragment's NavController to its navigateToLogin.
 */
package billing

import android.view.View
import androidx.navigation.fragment.findNavController
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

/** Closing the paywall moves on to login. */
class CloseClickListener(private val fragment: PaywallFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.navigateToLogin(fragment.findNavController())
}
