/*
 * Restores a subscription when the restore text is tapped. It logs an analytics event and then
 * queries the billing client for owned subscriptions inside the view lifecycle scope. A missing or
 * empty result logs the billing response as an error and shows a "no restore" dialog. Otherwise,
 * each purchase in PURCHASED state shows a completion dialog whose OK button navigates to login.
 */
package billing

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.material.textview.MaterialTextView
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.paywall.PaywallFragment
import app.util.DismissDialogHandler
import app.util.positiveButton
import app.util.showDialog
import kotlinx.coroutines.launch

class RestoreClickListener(private val fragment: PaywallFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val view = v as MaterialTextView
        fragment.analyticsFactory.create(fragment.requireContext()).logEvent("and_paywall_ButtonRestore")
        // The view lifecycle scope cancels the query if the view is destroyed, since
        // queryPurchasesAsync is the suspending billing-ktx call.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .let { queryParams ->
                    fragment.billingClient?.queryPurchasesAsync(queryParams.build())
                }
                .apply {
                    // A null billingClient makes the whole result null, so "null" is logged as the
                    // code with an empty message.
                    if (this?.purchasesList.isNullOrEmpty()) {
                        fragment.analyticsFactory.create(fragment.requireContext()).logError(
                            this?.billingResult?.responseCode.toString(),
                            this?.billingResult?.debugMessage.orEmpty()
                        )
                        fragment.requireContext().showDialog {
                            setMessage(fragment.getString(R.string.no_restore))
                            positiveButton(fragment.getString(R.string.ok), DismissDialogHandler)
                        }
                    } else {
                        // One dialog appears per purchased subscription, so two active
                        // subscriptions give two dialogs. Pending purchases produce no dialog at
                        // all.
                        this?.purchasesList?.forEach { purchase ->
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                fragment.requireContext().showDialog {
                                    setTitle(fragment.getString(R.string.purchase_completed))
                                    setMessage(fragment.getString(R.string.purchase_continue))
                                    positiveButton(fragment.getString(R.string.ok)) {
                                        fragment.navigateToLogin(fragment.findNavController())
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }
}
