/*
 * Shows the splash screen by starting two coroutines on the view lifecycle that receive this
 * fragment, and builds a Play Billing client with itself as the purchase listener. Purchase
 * results come back through onPurchasesUpdated, which only logs them. The view model is shared
 * with the host activity and exposed through a static accessor.
 */
package com.ellatec.onboarding.presentation.splash

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentSplashBinding
import kotlinx.coroutines.launch
import app.onboarding2.OnboardingViewModel
import app.splash.CollectUiEffectCoroutine
import app.splash.CollectUiStateCoroutine
import app.recorder.ui.BaseHiltFragment as SplashLayoutFragment

class SplashFragment : SplashLayoutFragment(R.layout.fragment_splash), PurchasesUpdatedListener {

    private val viewModel: OnboardingViewModel by activityViewModels()
    private val viewBinding: FragmentSplashBinding by viewBinding { FragmentSplashBinding.bind(it.requireView()) }

    companion object {
        /**
         * JvmStatic lets Java callers use SplashFragment.viewModelOf directly; it reaches the
         * private activity-scoped view model.
         */
        @JvmStatic
        fun viewModelOf(fragment: SplashFragment) = fragment.viewModel
    }

    /**
     * Null until onViewCreated runs; a new client replaces it each time the view is recreated.
     */
    internal var billingClient: BillingClient? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch(block = CollectUiStateCoroutine(this))
        viewLifecycleOwner.lifecycleScope.launch(block = CollectUiEffectCoroutine(this))

        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(this@SplashFragment)
            .enablePendingPurchases()
            .build()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Splits results into success with a non-null list, user cancellation, and every other
        // code; each branch logs the debug message under the same tag.
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            Log.i("BILLING_DEBUG", billingResult.debugMessage)
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Log.i("BILLING_DEBUG", billingResult.debugMessage)
        } else {
            Log.i("BILLING_DEBUG", billingResult.debugMessage)
        }
    }
}
