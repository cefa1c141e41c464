/*
 * Collects the view model's uiState while the fragment's view is at least STARTED, and fills the
 * paywall when products arrive. The weekly plan "callrecorder-new-1week" is stored in both
 * firstProduct and secondProduct, and the yearly plan "callrecorder-default-year" in
 * selectedProduct. The select listeners later copy one of these into firstProduct, which
 * AcceptClickListener buys. After the products are applied, the hidden controls are shown and the
 * click listeners are attached.
 */
package billing

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.paywall.PaywallFragment
import app.onboarding.event.OnboardingEvent

/**
 * repeatOnLifecycle restarts the block each time the view reaches STARTED and cancels it on STOP.
 * The call therefore suspends until the view lifecycle is destroyed and must run inside a
 * coroutine.
 */
suspend fun PaywallFragment.collectUiState() = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Only ProductsLoaded is handled; every other event is ignored.
    viewModel.uiState.collect { uiEvent ->
        when (uiEvent) {
            is OnboardingEvent.ProductsLoaded -> {
                products.apply {
                    // Each emission appends its list without removing earlier entries, so a
                    // repeated emission adds the same products again.
                    addAll(uiEvent.products)
                }

                // With a null binding the products are still stored, but no text, visibility or
                // listeners are set.
                binding?.apply {

                    // Products are applied in list order, so a later product with the same base
                    // plan overwrites what an earlier one wrote.
                    uiEvent.products.onEach { product ->

                        with(product.subscriptionOfferDetails) {
                            if (basePlanId == "callrecorder-new-1week") {
                                // Plans with an offer show the second pricing phase, plain plans the first
                                val showWeeklyOffer = {
                                    firstProduct = product
                                    secondProduct = product

                                    tv1WeekTitle.text = tv1WeekTitle.context.getText(R.string.ellatec_default_1week)
                                    tv1WeekPrice.text = tv1WeekPrice.context.getString(
                                        R.string.ellatec_default_1week_price,
                                        pricingPhases.pricingPhaseList.getOrNull(1)?.formattedPrice
                                    )
                                    tvInfo.text = tvInfo.context.getString(
                                        R.string.paywall_info,
                                        pricingPhases.pricingPhaseList.getOrNull(1)?.formattedPrice
                                    )
                                }
                                // An offer always wins over the base plan, and the offer price
                                // comes from its second pricing phase. If that phase is missing,
                                // getOrNull gives null to the format string.
                                if (offerId != null) {
                                    showWeeklyOffer()
                                } else {
                                    // The base plan only fills in when no weekly product is stored
                                    // yet. For [base, offer] the offer overwrites the base plan,
                                    // while for [offer, base] the offer stays.
                                    if (secondProduct == null) {
                                        firstProduct = product
                                        secondProduct = product
                                        tv1WeekTitle.text = tv1WeekTitle.context.getText(R.string.ellatec_default_1week)
                                        tv1WeekPrice.text = tv1WeekPrice.context.getString(
                                            R.string.ellatec_default_1week_price,
                                            pricingPhases.pricingPhaseList.getOrNull(0)?.formattedPrice
                                        )
                                        tvInfo.text = tvInfo.context.getString(
                                            R.string.paywall_info,
                                            pricingPhases.pricingPhaseList.getOrNull(0)?.formattedPrice
                                        )
                                    }
                                }
                            } else if (basePlanId == "callrecorder-default-year") {
                                // The yearly plan is only remembered here; it becomes the purchase
                                // target when the second card is tapped.
                                selectedProduct = product
                                tv1YearTitle.text = tv1WeekTitle.context.getText(
                                    R.string.ellatec_default_1year
                                )
                                tv1YearPrice.text = tv1WeekPrice.context.getString(
                                    R.string.ellatec_default_1year_price,
                                    pricingPhases.pricingPhaseList.getOrNull(0)?.formattedPrice
                                )
                            }
                        }
                    }

                    // These controls become visible only after products arrive, so the paywall
                    // cannot be used before then.
                    listOf(btnContinue, tvInfo, btnFirstProduct, btnSecondProduct, tvBadge).forEach { view ->
                        view.visibility = View.VISIBLE
                    }

                    // The listeners get this binding so they can restyle both product cards.
                    btnFirstProduct.setOnClickListener(
                        SelectFirstProductListener(
                            this@collectUiState, this@apply
                        )
                    )

                    btnSecondProduct.setOnClickListener(SelectSecondProductListener(this@collectUiState, this@apply))

                    // The close listener is only attached once products have loaded.
                    btnClose.setOnClickListener(CloseClickListener(this@collectUiState))
                }
            }
        }
    }
}
