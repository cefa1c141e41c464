/*
 * Handles a tap on the second product card. It copies the yearly plan held in selectedProduct into
 * firstProduct, so the accept button buys it, and restyles the cards so the second looks selected.
 */
package billing

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ellatec.callrecorder.R
import databinding.PaywallBinding
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

class SelectSecondProductListener(private val fragment: PaywallFragment, private val binding: PaywallBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val view = v as ConstraintLayout
        fragment.apply {
            // If no yearly plan was loaded, selectedProduct is null, and the accept button then
            // does nothing.
            firstProduct = selectedProduct
        }
        binding.btnSecondProduct.background = ContextCompat.getDrawable(
            fragment.requireContext(),
            R.drawable.bg_product
        )
        binding.btnFirstProduct.background = ContextCompat.getDrawable(
            fragment.requireContext(),
            R.drawable.bg_product_unseleted
        )
    }
}
