/*
 * Handles the billing client's connection callbacks for the splash screen. A successful setup
 * starts fetchPurchases, and a disconnect or any non-OK response code calls onFailure on the
 * splash view model.
 */
package app.splash

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.ellatec.onboarding.presentation.splash.SplashFragment
import kotlinx.coroutines.launch

class BillingSetupListener(
    private val fragment: SplashFragment
) : BillingClientStateListener {
  override fun onBillingServiceDisconnected() {
    Log.i("BILLING","Disconnected")
    SplashFragment.viewModelOf(fragment).onFailure()

  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
      // The purchase query runs in the view's lifecycle scope, so it is cancelled if the view is
      // destroyed before the query finishes.
      fragment.viewLifecycleOwner.lifecycleScope.launch { fetchPurchases(fragment) }
    else
      SplashFragment.viewModelOf(fragment).onFailure()
  }
}
