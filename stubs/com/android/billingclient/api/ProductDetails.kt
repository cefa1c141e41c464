// Stand-in for Play Billing's ProductDetails and Purchase (com.android.billingclient:billing): a plan on offer and a purchase held.
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val name: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails internal constructor(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(val formattedPrice: String)
}

class Purchase internal constructor(internal val productId: String, val purchaseToken: String) {
    /**
     * Always PURCHASED; the SDK's Purchase can also be PENDING.
     */
    val purchaseState = PurchaseState.PURCHASED

    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }
}
