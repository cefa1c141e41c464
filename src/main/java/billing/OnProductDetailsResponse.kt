/*
 * A billing-library listener that turns the product-details answer into paywall offers and stores
 * them through the paywall fragment's view model.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.ellatec.onboarding.presentation.paywall.PaywallFragment
import paywall.ProductItem

/** Hands the queried plans, one [ProductItem] per offer, to the onboarding view model. */
class OnProductDetailsResponse(private val paywall: PaywallFragment) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // Products with no subscription offers add no items, so an answer with none sets an empty
        // list.
        paywall.viewModel.setProducts(productDetailsList.flatMap { details ->
            details.subscriptionOfferDetails.orEmpty().map { ProductItem(details, it) }
        })
    }
}
