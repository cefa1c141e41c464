/*
 * Handles a tap on the second plan card by making the activity's second product the selected one
 * and swapping the card backgrounds.
 */
package paywall

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.paywall.PaywallActivity
import databinding.PaywallBinding

class SelectSecondPlanListener(
	val activity: PaywallActivity,
	val binding: PaywallBinding
) : View.OnClickListener {
	override fun onClick(v: View?) {
		// The clicked view must be a ConstraintLayout, or this cast throws.
		val view = v as ConstraintLayout
		activity.selectedProduct = activity.secondProduct
		// Only the chosen card gets the selected drawable, and the other is reset, so exactly one
		// card looks selected.
		binding.secondProductCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_product))
		binding.firstProductCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_product_unseleted))
	}
}
