/*
 * Starts a Play Billing purchase for the plan the paywall has chosen when the accept button is
 * tapped. It reads the fragment's firstProduct and logs an analytics event with its product id. It
 * then wraps that product's details and offer token in BillingFlowParams and passes them to the
 * fragment's billingClient.
 */
package billing

import android.view.View
import com.android.billingclient.api.BillingFlowParams
import com.google.android.material.button.MaterialButton
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

class AcceptClickListener(private val fragment: PaywallFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val view = v as MaterialButton
        fragment.apply {
            // A null firstProduct, for example before any weekly plan has been loaded, makes the
            // tap do nothing at all.
            firstProduct?.apply {
                fragment.analyticsFactory.create(fragment.requireContext()).logEvent(
                    "and_paywall_ButtonAccept",
                    mapOf("productId" to productDetails.productId)
                )
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(subscriptionOfferDetails.offerToken)
                        .build()
                ).let { listOfProductDetails ->
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOfProductDetails)
                        .build()
                        .let {
                            // A null billingClient skips the launch. The returned BillingResult is
                            // discarded, and purchase outcomes arrive through the client's
                            // purchases-updated listener.
                            billingClient?.launchBillingFlow(fragment.requireActivity(), it)
                        }
                }
            }
        }
    }
}
