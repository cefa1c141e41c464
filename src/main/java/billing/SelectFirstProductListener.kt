/*
 * Handles a tap on the first product card. It copies the weekly plan held in secondProduct into
 * firstProduct, so the accept button buys it, and restyles the cards so the first looks selected.
 */
package billing

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ellatec.callrecorder.R
import databinding.PaywallBinding
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

class SelectFirstProductListener(private val fragment: PaywallFragment, private val binding: PaywallBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val view = v as ConstraintLayout
        fragment.apply {
            // secondProduct keeps the weekly plan so it can be restored after the yearly card has
            // replaced firstProduct.
            firstProduct = secondProduct
        }

        binding.btnFirstProduct.background = ContextCompat.getDrawable(
            fragment.requireContext(),
            R.drawable.bg_product
        )
        binding.btnSecondProduct.background = ContextCompat.getDrawable(
            fragment.requireContext(),
            R.drawable.bg_product_unseleted
        )
    }
}
