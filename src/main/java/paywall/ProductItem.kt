package paywall

import com.android.billingclient.api.ProductDetails

/**
 * A data class used to associate a [ProductDetails] with its corresponding [ProductDetails.SubscriptionOfferDetails].
 *
 * @param productDetails A one-time or subscription product.
 * @param subscriptionOfferDetails An offer available for purchase associated with one of the base plans.
 * @param isSelected Whether this item is the selected one.
 */
data class ProductItem(
    val productDetails: ProductDetails,
    val subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails,
    val isSelected: Boolean = false
) {
    val offerDetails get() = subscriptionOfferDetails
}
