package app.ui

import androidx.core.view.isVisible
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.paywall.PaywallActivity
import databinding.PaywallBinding
import paywall.CloseListener
import paywall.ProductItem
import paywall.SelectFirstPlanListener
import paywall.SelectSecondPlanListener

/**
 * Runnable that fills the paywall screen from a product list; with only the else branch in run,
 * any kind value takes the paywall path, and target and payload must be a PaywallActivity and a
 * List<ProductItem>.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            // --- Default (Paywall Specific Logic) ---
            else -> {
                // A target of another type throws ClassCastException here; the list cast is
                // unchecked, so wrong elements only fail when an item is read.
                val activity = target as PaywallActivity
                val productList = payload as List<ProductItem>
                val binding: PaywallBinding = activity.getBinding()
                // Every received product is appended, including those whose basePlanId matches
                // neither case below.
                activity.paywallList.addAll(productList)

                // Fills the second (yearly) slot when isAnnual is true, otherwise the first
                // (weekly) slot, setting the activity's product fields and the title, price and
                // info texts.
                fun setupProductUI(details: ProductItem, isAnnual: Boolean) {
                    val offer = details.offerDetails
                    // getOrNull yields null for a missing phase, and that null is passed to
                    // getString as the format argument instead of throwing.
                    val phases = offer.pricingPhases.pricingPhaseList

                    if (isAnnual) {
                        activity.secondProduct = details
                        binding.tvSecondTitle.text = binding.tvFirstTitle.context.getText(R.string.ellatec_default_1year)
                        binding.tvSecondPrice.text = binding.tvFirstPrice.context.getString(
                            R.string.ellatec_default_1year_price,
                            phases.getOrNull(0)?.formattedPrice
                        )
                    } else {
                        // With an offer the price comes from the second pricing phase
                        val isPromo = offer.offerId != null
                        // A promo weekly item always takes the first slot, while a plain one fills
                        // it only when empty. For [plain, promo] the promo overwrites the plain
                        // item; for [promo, plain] the plain one is skipped, so the promo wins in
                        // either order.
                        if (isPromo) {
                            activity.firstProduct = details
                            activity.selectedProduct = details
                            binding.tvFirstTitle.text = binding.tvFirstTitle.context.getText(R.string.ellatec_default_1week)

                            binding.tvFirstPrice.text = binding.tvFirstPrice.context.getString(
                                R.string.ellatec_default_1week_price,
                                phases.getOrNull(1)?.formattedPrice
                            )
                            binding.tvInfo.text = binding.tvInfo.context.getString(
                                R.string.paywall_info,
                                phases.getOrNull(1)?.formattedPrice
                            )
                        } else if (activity.firstProduct == null) {
                            activity.firstProduct = details
                            // The weekly item becomes the default selection, so the first plan
                            // starts preselected.
                            activity.selectedProduct = details
                            binding.tvFirstTitle.text = binding.tvFirstTitle.context.getText(R.string.ellatec_default_1week)
                            binding.tvFirstPrice.text = binding.tvFirstPrice.context.getString(
                                R.string.ellatec_default_1week_price,
                                phases.getOrNull(0)?.formattedPrice
                            )
                            binding.tvInfo.text = binding.tvInfo.context.getString(
                                R.string.paywall_info,
                                phases.getOrNull(0)?.formattedPrice
                            )
                        }
                    }
                }
                // Items are matched only by exact basePlanId; unmatched items leave the UI
                // untouched.
                for (item in productList) {
                    when (item.offerDetails.basePlanId) {
                        "callrecorder-new-1week" -> setupProductUI(item, isAnnual = false)
                        "callrecorder-default-year" -> setupProductUI(item, isAnnual = true)
                    }
                }

                // Views are shown even if no item matched, in which case the texts keep what they
                // held before.
                binding.btnContinue.isVisible = true
                binding.tvInfo.isVisible = true
                binding.btnFirstProduct.isVisible = true
                binding.btnSecondProduct.isVisible = true
                binding.tvBadge.isVisible = true
                // Listeners are attached only after the loop, so a tap on a plan comes after its
                // product field is set.
                binding.btnFirstProduct.setOnClickListener(SelectFirstPlanListener(activity, binding))
                binding.btnSecondProduct.setOnClickListener(SelectSecondPlanListener(activity, binding))
                binding.btnClose.setOnClickListener(CloseListener(activity))
            }
        }
    }
}
