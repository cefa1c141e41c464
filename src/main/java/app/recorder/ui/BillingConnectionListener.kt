/*
 * Reacts to the billing client's connection state. When setup finishes with OK, it queries
 * subscription purchases and reports through the view model's event channel whether any were
 * found. A disconnect is only logged.
 */
package app.recorder.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import app.recorder.event.ViewEvent
import kotlinx.coroutines.launch

internal class BillingConnectionListener constructor(private val viewModel: RecordViewModel) : BillingClientStateListener {

	override fun onBillingServiceDisconnected() {
		Log.i("BILLING", "Disconnected")
	}

	override fun onBillingSetupFinished(billingResult: BillingResult) {
		val responseCode = billingResult.getResponseCode()
		if (responseCode == BillingClient.BillingResponseCode.OK) {
			// The purchase query suspends, so it runs in the view model's scope; any response code
			// other than OK sends no event at all.
			viewModel.viewModelScope.launch {
				val purchases = viewModel.billingClient?.queryPurchasesAsync(
					QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build())?.purchasesList
				// A null client, a null list and an empty list all give BillingFailed; one or more
				// purchases give BillingSuccess.
				viewModel.eventChannel.emit(if (purchases.isNullOrEmpty()) ViewEvent.BillingFailed(Unit) else ViewEvent.BillingSuccess(Unit))
			}
		}
	}

}
