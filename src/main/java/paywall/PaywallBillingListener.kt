/*
 * Reacts to the outcome of a Play Billing connection for the paywall screen. When setup succeeds,
 * it asks the activity's billing client for details of one subscription product and passes the
 * answer to an ActivityCallback. When setup fails or the service disconnects, it posts an alert to
 * the main thread. Each alert shows a message and an OK button whose dismiss callback finishes the
 * activity, so the paywall closes.
 */
package paywall

import androidx.core.content.ContextCompat
import app.util.setMessage
import app.util.showDialog
import callbacks.ActivityCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.paywall.PaywallActivity
import app.util.AlertDialogScope
import java.util.Arrays

class PaywallBillingListener(
    val activity: PaywallActivity
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val billingResponseCode = billingResult.responseCode
        // Any response code other than OK, such as BILLING_UNAVAILABLE, takes the else branch and
        // ends the screen.
        if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    Arrays.asList(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("callrecorder.default.subscriptions")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                ).build()
            // If the activity has no billing client, the ?. call skips the query and nothing is
            // shown.
            activity.billingClient?.queryProductDetailsAsync(queryProductDetailsParams, ActivityCallback(activity, 6))
        } else {
            // Dialogs must be shown from the UI thread, so the alert is posted to the main
            // executor instead of being built inside this callback.
            val executor = ContextCompat.getMainExecutor(activity)
            executor.execute { activity.showDialog(UnavailableAlert(activity)) }
        }
    }

    class UnavailableRetryAlert(
        val activity: PaywallActivity
    ) : Function1<AlertDialogScope, Unit> {
        override fun invoke(scope: AlertDialogScope) {
            scope.setMessage(activity.getString(R.string.billing_unavailable))
            val acceptBtnText = activity.getString(R.string.ok)
            scope.setMessage(acceptBtnText, FinishOnFallbackDismiss(activity))
        }
    }

    class UnavailableAlert(
        val activity: PaywallActivity
    ) : Function1<AlertDialogScope, Unit> {
        override fun invoke(scope: AlertDialogScope) {
            scope.setMessage(activity.getString(R.string.billing_unavailable))
            val acceptBtnText = activity.getString(R.string.ok)
            // The second setMessage call passes the OK label together with a callback that
            // finishes the activity on dismiss.
            scope.setMessage(acceptBtnText, FinishOnRetryDismiss(activity))
        }
    }

    /**
     * Shows the same finishing alert with disconnection text; no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {
        val executor = ContextCompat.getMainExecutor(activity)
        executor.execute { activity.showDialog(DisconnectedAlert(activity)) }
    }

    class DisconnectedAlert(
        val activity: PaywallActivity
    ) : Function1<AlertDialogScope, Unit> {
        override fun invoke(scope: AlertDialogScope) {
            scope.setMessage(activity.getString(R.string.billing_disconnected))
            val okBtnText = activity.getString(R.string.ok)
            scope.setMessage(okBtnText, FinishOnAlertDismiss(activity))
        }
    }
}
