/*
 * Opens the terms and conditions page through the openUrl extension on the fragment's context.
 * requireContext throws if the fragment is not attached.
 */
package billing

import android.view.View
import com.google.android.material.textview.MaterialTextView
import com.ellatec.onboarding.presentation.paywall.PaywallFragment
import web.openUrl

class TermsClickListener(private val fragment: PaywallFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val view = v as MaterialTextView
        val url = "https://support.vendor.example/call-recorder/terms-and-conditions"
        fragment.requireContext().openUrl(url)
    }
}
