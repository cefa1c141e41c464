/*
 * Queries the subscription purchases and picks the next splash step. A non-empty purchase list
 * calls the view model's onFailure. A null billing client or an empty list navigates to the start
 * screen instead.
 */
package app.splash

import app.navigation.NavUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.splash.SplashFragment

internal suspend fun fetchPurchases(
    fragment: SplashFragment
) {
  val querySubscriptionParams = QueryPurchasesParams.newBuilder().setProductType(
      BillingClient.ProductType.SUBS
  ).build()
  val purchases = fragment.billingClient?.queryPurchasesAsync(querySubscriptionParams)
  when {
    purchases != null && purchases.purchasesList.isNotEmpty() ->
      SplashFragment.viewModelOf(fragment).onFailure()
    else ->
      NavUtils.findNavController(fragment).navigate(R.id.action_splashFragment_to_startFragment)
  }
}
