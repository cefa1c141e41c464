/*
 * Pairs a product with one of its subscription offers and a selection flag.
 */
package billing

import com.android.billingclient.api.ProductDetails

data class ProductItem(
    val productDetails: ProductDetails,
    val subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails,
    val isSelected: Boolean = false,
)
