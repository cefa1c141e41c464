/*
 * Shows a subscription paywall that buys the chosen offer through Google Play Billing, restores
 * existing subscriptions and opens the terms and privacy pages. onCreate builds the billing client
 * with the activity as its purchase listener and starts the connection. The Continue button
 * launches a billing flow for selectedProduct. Results arrive later in onPurchasesUpdated, which
 * confirms the purchase, acknowledges it and closes the screen. billingClient and selectedProduct
 * are the state shared between these paths.
 */
package com.ellatec.recorder.presentation.paywall

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.lokalise.sdk.LokaliseContextWrapper
import com.ellatec.callrecorder.R
import databinding.PaywallBinding as ActivityPaywallBinding
import app.recordings.InjectableActivity as BaseActivity
import paywall.PaywallBillingListener
import paywall.ProductItem as ProductOffer
import app.util.positiveButton
import app.util.showDialog
import kotlinx.coroutines.launch
import app.analytics.AnalyticsLoggerProvider as AnalyticsFactory
import web.openUrl

class PaywallActivity : BaseActivity(R.layout.activity_paywall), PurchasesUpdatedListener {

    companion object

    /**
     * Created in onCreate, so every use goes through ?. and quietly does nothing while it is null.
     */
    var billingClient: BillingClient? = null
    val purchases = ArrayList<Purchase>()
    /**
     * The offer Continue buys; while null, tapping Continue does nothing. onPurchasesUpdated also
     * reads it for the product id it logs.
     */
    var selectedProduct: ProductOffer? = null
    var firstProduct: ProductOffer? = null
    var secondProduct: ProductOffer? = null
    private val termsUrl = "https://support.app.example/call-recorder/terms-and-conditions"
    private val privacyUrl = "https://support.app.example/call-recorder/privacy-policy"
    /**
     * Wraps the base context so string lookups from this activity, including every getString call
     * below, go through Lokalise.
     */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(
        LokaliseContextWrapper.wrap(newBase)
    )

    private val analyticsFactory = AnalyticsFactory(25)

    /**
     * Builds a logger for whichever context it is called on. Inside click lambdas that context is
     * the activity.
     */
    private fun Context.analytics() = analyticsFactory.create(this)


    private val viewBinding: ActivityPaywallBinding by viewBinding(ActivityPaywallBinding::bind)

    val paywallList = ArrayList<ProductOffer>()

    fun getBinding() = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = viewBinding
        // setListener routes every purchase result to onPurchasesUpdated. enablePendingPurchases
        // allows purchases to come back in the pending state, which that method skips.
        billingClient = BillingClient
            .newBuilder(this@PaywallActivity)
            .setListener(this@PaywallActivity)
            .enablePendingPurchases()
            .build()

        analytics().logEvent("and_paywall_Screen")
        // The connection is set up asynchronously. The click handlers only reach the client after
        // the user taps.
        billingClient?.startConnection(PaywallBillingListener(this))
        binding.tvPaywallTerms.setOnClickListener {
            this@PaywallActivity.openUrl(
                termsUrl
            )
        }

        binding.tvPaywallPrivacy.setOnClickListener {
            this@PaywallActivity.openUrl(
                privacyUrl
            )
        }

        // Restore: look up existing subscriptions and report what was found
        binding.tvPaywallRestore.setOnClickListener {
            analytics().logEvent("and_paywall_ButtonRestore")

            lifecycleScope
                .launch {
                    // queryPurchasesAsync suspends, so it runs in lifecycleScope and is cancelled
                    // if the activity is destroyed. A null client gives a null result, which falls
                    // through to the failure branch.
                    val subscriptionsAsync = billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )

                    val list = subscriptionsAsync?.purchasesList

                    if (!list.isNullOrEmpty()) {

                        for (purchase in list) {
                            // Each purchased subscription opens its own dialog, and OK on any of
                            // them closes the screen.
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                showDialog {
                                    setTitle(getString(R.string.purchase_completed))
                                    setMessage(getString(R.string.purchase_continue))
                                    positiveButton(getString(R.string.ok)) {
                                        finish()
                                    }
                                }
                            }
                        }
                    } else {
                        // With a null client, responseCode.toString() yields "null" and the
                        // message falls back to "", so the event is still logged.
                        analytics().restoreFailed(
                            code = subscriptionsAsync?.billingResult?.responseCode.toString(),
                            message = subscriptionsAsync?.billingResult?.debugMessage ?: ""
                        )
                        showDialog {
                            setMessage(getString(R.string.no_restore))
                            positiveButton(getString(R.string.ok))
                        }
                    }

                }
        }

        binding.btnContinue.setOnClickListener {

            selectedProduct?.let {
                // The offer token picks the specific offer of the product to buy. Both come from
                // the same ProductOffer, so they stay consistent.
                val productDetails = it.productDetails
                analytics().paywallAccept(productDetails.productId)
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(it.offerDetails.offerToken)
                        .build()
                )

                val billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                // The purchase outcome is not returned here. It is delivered later to
                // onPurchasesUpdated.
                billingClient?.launchBillingFlow(this@PaywallActivity, billingFlowParams)
            }
        }

        binding.imgClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Only an OK response with a non-null list shows dialogs. ITEM_ALREADY_OWNED closes the
     * screen, and any other code does nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (purchase in purchaseList) {
                // Pending purchases are not paid yet, so they are skipped.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                showDialog {
                    setTitle(R.string.youre_ready)
                    setMessage(getString(R.string.purchase_success))
                    positiveButton(getString(R.string.ok))
                    {
                        // Acknowledgement, the analytics event and finish all wait for the user to
                        // tap OK. Play refunds subscriptions that are not acknowledged within
                        // three days. A purchase that is already acknowledged leaves the screen
                        // open after the dialog.
                        if (!purchase.isAcknowledged) {
                            analytics().purchaseCompleted(selectedProduct?.productDetails?.productId ?: "")
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)

                            billingClient?.acknowledgePurchase(
                                acknowledgePurchaseParams.build(),
                            ) {
                            }

                            finish()
                        }
                    }
                }
            }
        } else if (billingResult.responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

        } else {
            // The user already owns the subscription, so the paywall has nothing left to sell.
            finish()
        }
    }
}
