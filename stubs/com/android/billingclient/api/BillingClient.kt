// Stand-in for Play Billing's BillingClient and its Kotlin extensions (com.android.billingclient:billing, billing-ktx): offers the app's subscription plans and answers unpaid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import java.util.UUID

/**
 * Answers on the main thread, as the SDK does. The user never pays: a launched purchase flow stays
 * open and reports nothing, no purchase is owned and nothing is restored, until a test's own call
 * to [setPurchaseForTesting] puts a purchase in the account.
 */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    fun startConnection(listener: BillingClientStateListener) =
        post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = params.productList.filter { it.productType == ProductType.SUBS }.mapNotNull { product ->
            val offers = PLANS.filter { it[0] == product.productId }.map { (productId, basePlanId, price) ->
                ProductDetails.SubscriptionOfferDetails(
                    basePlanId, null, "$productId:$basePlanId",
                    ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price))),
                )
            }
            if (offers.isEmpty()) null else ProductDetails(product.productId, "Call Recorder Premium", offers)
        }
        post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), found.toMutableList()) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = synchronized(Companion) {
        val product = params.productDetailsParamsList.first()
        if (owned.any { it.productId == product.productDetails.productId }) {
            val result = BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.")
            post { listener.onPurchasesUpdated(result, null) }
            return result
        }
        launchedOfferTokens += product.offerToken
        openFlow = this to product.productDetails.productId
        BillingResult(BillingResponseCode.OK, "")
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = synchronized(Companion) { owned.find { it.purchaseToken == params.purchaseToken } }
        purchase?.isAcknowledged = true
        val code = if (purchase != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        post { listener.onAcknowledgePurchaseResponse(BillingResult(code, "")) }
    }

    companion object {
        /** The plans on offer: product id, base plan id, price. */
        private val PLANS = listOf(
            listOf("callrecorder.default.subscriptions", "callrecorder-new-1week", "\$4.99"),
            listOf("callrecorder.default.subscriptions", "callrecorder-default-year", "\$49.99"),
        )

        /** The subscriptions the account holds. */
        internal val owned = mutableListOf<Purchase>()

        /** The purchase screen left open by the last launched flow: its client and product id. */
        private var openFlow: Pair<BillingClient, String>? = null

        /** The offer token of each launched purchase flow, oldest first. */
        @JvmField
        @VisibleForTesting
        val launchedOfferTokens: MutableList<String> = mutableListOf()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /**
         * For tests only: the account now holds a purchased [productId], and an open purchase flow
         * for it completes with that purchase. Null empties the account and forgets the flows.
         */
        @JvmStatic
        @VisibleForTesting
        fun setPurchaseForTesting(productId: String?): Purchase? = synchronized(Companion) {
            if (productId == null) {
                owned.clear()
                launchedOfferTokens.clear()
                openFlow = null
                return null
            }
            val purchase = Purchase(productId, UUID.randomUUID().toString())
            owned += purchase
            openFlow?.takeIf { it.second == productId }?.let { (client, _) ->
                openFlow = null
                post { client.listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), mutableListOf(purchase)) }
            }
            purchase
        }

        private fun post(action: () -> Unit) {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val purchases = synchronized(BillingClient) { BillingClient.owned.toList() }
    return PurchasesResult(
        BillingResult(BillingClient.BillingResponseCode.OK, ""),
        if (params.productType == BillingClient.ProductType.SUBS) purchases else emptyList(),
    )
}
