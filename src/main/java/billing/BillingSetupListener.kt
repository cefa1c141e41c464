/*
 * Handles the billing client's connection result for the paywall. On a successful setup it asks
 * for details of one subscription product and passes the reply to OnProductDetailsResponse. On any
 * other result, or when the connection is lost, it shows a message dialog.
 */
package billing

import androidx.core.content.ContextCompat
import app.util.alert
import app.util.negativeButton
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.paywall.PaywallFragment

class BillingSetupListener(private val paywall: PaywallFragment) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("callrecorder.default.subscriptions")
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build(),
                        ),
                    )
                    .build()

                // The safe call skips the query if the paywall's billing client is null at this
                // point.
                paywall.billingClient?.queryProductDetailsAsync(queryProductDetailsParams, OnProductDetailsResponse(paywall))
            }

            else -> {
                // The dialog is built through the main executor so that the UI work runs on the
                // main thread. requireContext throws if the fragment has no context.
                ContextCompat.getMainExecutor(paywall.requireContext()).execute {
                    paywall.alert {
                        setMessage(paywall.getString(R.string.billing_unavailable))
                        // BackOnDismiss is the OK handler here, so this path leaves the paywall.
                        negativeButton(paywall.getString(R.string.ok), BackOnDismiss(paywall))
                    }
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        ContextCompat.getMainExecutor(paywall.requireContext()).execute {
            paywall.alert {
                setMessage(paywall.getString(R.string.billing_disconnected))
                // On a lost connection, OK uses DismissDialogAction rather than leaving the
                // paywall.
                negativeButton(paywall.getString(R.string.ok), DismissDialogAction(paywall))
            }
        }
    }
}
