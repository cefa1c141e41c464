package callbacks

import app.ui.ActionRunnable
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.ellatec.recorder.presentation.paywall.PaywallActivity
import paywall.ProductItem

/** Hands the queried plans, one [ProductItem] per offer, to the paywall screen on the main thread. */
class ActivityCallback(val activity: PaywallActivity, val kind: Int) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val items = productDetailsList.flatMap { details ->
            details.subscriptionOfferDetails.orEmpty().map { ProductItem(details, it) }
        }
        activity.runOnUiThread(ActionRunnable(kind, activity, items))
    }
}
