/*
 * Shows the onboarding subscription paywall and runs its Google Play Billing purchase flow. In
 * onCreate the fragment builds a billing client and registers itself as the purchase listener.
 * onViewCreated then renders state through collectUiState, connects the client through
 * BillingSetupListener, and hands each click to a billing listener class that receives the
 * fragment itself. Purchase results come back to onPurchasesUpdated. It shows a confirmation
 * dialog, and when the user taps OK it verifies, acknowledges and logs the purchase, then moves to
 * login.
 */
package com.ellatec.onboarding.presentation.paywall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import billing.AcceptClickListener
import billing.BillingSetupListener
import billing.PrivacyClickListener
import billing.RestoreClickListener
import billing.TermsClickListener
import billing.collectUiState
import app.onboarding2.OnboardingViewModel
import app.onboarding.event.OnboardingEvent.ProductsLoaded
import app.util.alert
import app.util.positiveButton
import app.recorder.ui.BaseHiltFragment as BaseFragment
import paywall.ProductItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.ellatec.callrecorder.R
import databinding.PaywallBinding
import app.analytics.AnalyticsLoggerProvider as AnalyticsLoggerFactory
import helpers.NavigationHelper
import kotlinx.coroutines.launch

/**
 * Acts as the PurchasesUpdatedListener for its own billing client, so every billing flow launched
 * from this screen reports back to onPurchasesUpdated.
 */
class PaywallFragment : BaseFragment(R.layout.fragment_paywall),
    PurchasesUpdatedListener {

    private val navigationHelper = NavigationHelper()
    internal val analyticsFactory = AnalyticsLoggerFactory()

    /**
     * Set from the inflated view in onViewCreated; code reading it returns early while it is still
     * null.
     */
    internal var binding: PaywallBinding? = null

    /**
     * Built in onCreate so that it exists before onViewCreated starts the connection; null before
     * that.
     */
    internal var billingClient: BillingClient? = null

    /**
     * Scoped to the activity, so the product list and purchase calls are shared with the other
     * onboarding screens.
     */
    internal val viewModel by activityViewModels<OnboardingViewModel>()

    /**
     * The first and second slots hold the products at indexes 0 and 1 of the latest loaded list;
     * selectedProduct is the one onAccept buys and is reset to the first on each load.
     */
    internal var firstProduct: ProductItem? = null
    internal var secondProduct: ProductItem? = null
    internal var selectedProduct: ProductItem? = null

    /**
     * Mirrors the full latest product list and is cleared and refilled on every ProductsLoaded
     * state.
     */
    internal val products = arrayListOf<ProductItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The billing library requires pending purchases to be enabled before build().
        billingClient = BillingClient
            .newBuilder(requireContext())
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding = PaywallBinding.bind(view)
        val analyticsLogger = analyticsFactory.analyticsLogger(requireContext())
        // Logged on every view creation, so returning to this screen logs it again.
        analyticsLogger.logEvent("and_paywall_Screen")
        val binding = this.binding ?: return

        // Returns quietly when nothing is selected, the fragment is detached or the product has no
        // details. Otherwise it starts a purchase for exactly one product.
        fun onAccept() {
            val product = selectedProduct
            if (product != null) {
                val activity = activity
                if (activity != null) {
                    val productDetails = product.productDetails ?: return
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                    val billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()
                    // The outcome is not returned here; it arrives later in onPurchasesUpdated.
                    billingClient!!.launchBillingFlow(activity, billingFlowParams)
                }
            }
        }

        // Opens the terms page in whatever app handles ACTION_VIEW for that address.
        fun onTerms() {
            val context: Context = requireContext()
            val target = "https://docs.example/terms"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = target.toUri()
            context.startActivity(intent)
        }

        fun onPrivacy() {
            val context: Context = requireContext()
            val target = "https://docs.example/privacy"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = target.toUri()
            context.startActivity(intent)
        }

        // Passes the restore text view as the clicked view, since RestoreClickListener is driven
        // like a real click.
        fun onRestore() {
            RestoreClickListener(this@PaywallFragment).onClick(binding.tvPaywallRestore)
        }

        // The billing/* listeners do the paywall's work; the inline copies below (onAccept, onTerms, onPrivacy,
        // showProducts, queryOneMonth) are not used.
        viewLifecycleOwner.lifecycleScope.launch { collectUiState() }
        // Connecting is asynchronous; BillingSetupListener gets the fragment and reacts once setup
        // finishes.
        billingClient?.startConnection(BillingSetupListener(this))

        // Ignores every emitted state except ProductsLoaded and redraws both product rows from it.
        fun showProducts() = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                val binding = this@PaywallFragment.binding ?: return@collect

                fun setProductInfo(productItem: ProductItem, isFirst: Boolean) {
                    val productDetails = productItem.productDetails
                    // Uses the last phase of the first offer. For an offer with a free-trial phase
                    // followed by a monthly phase, the recurring monthly price is shown.
                    val pricingPhase = productDetails?.subscriptionOfferDetails
                        ?.firstOrNull()
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.lastOrNull()
                    val price = pricingPhase?.formattedPrice
                    val name = productDetails?.name
                    if (isFirst) {
                        binding.tvName.text = name
                        binding.tvPrice.text = price
                    } else {
                        binding.tvSecondName.text = name
                        binding.tvSecondPrice.text = price
                    }
                }

                // Any other state type ends this emission without touching the screen.
                val products = (it as? ProductsLoaded ?: return@collect).products
                this@PaywallFragment.products.clear()
                // With three products, all three go into products, but only indexes 0 and 1 fill
                // the first and second slots.
                products.forEachIndexed { index, product ->
                    this@PaywallFragment.products.add(product)
                    if (index == 0) {
                        firstProduct = product
                    }
                    if (index == 1) {
                        secondProduct = product
                    }
                }
                // Each load selects the first product and highlights its button, discarding any
                // earlier choice of the second.
                selectedProduct = firstProduct
                binding.btnFirstProduct.isSelected = true
                binding.btnSecondProduct.isSelected = false
                val p = this@PaywallFragment.firstProduct
                if (p != null) {
                    setProductInfo(p, true)
                }
                val s = this@PaywallFragment.secondProduct
                if (s != null) {
                    setProductInfo(s, false)
                }
            }
        }

        // Once setup succeeds, this queries the single subscription product. It wraps each result
        // with its first offer and pushes the list into the view model, which then emits the state
        // that showProducts draws.
        val queryOneMonth = object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    val oneMonth = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("one_month_subscription")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()

                    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            listOf(
                                oneMonth
                            )
                        )
                        .build()

                    // The BillingResult is ignored, so a failed query passes whatever list it
                    // received, possibly empty, to setProducts.
                    billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { _: BillingResult, productDetailsList: MutableList<ProductDetails> ->
                        val products = productDetailsList.map {
                            ProductItem(it, it.subscriptionOfferDetails!!.first())
                        }
                        viewModel.setProducts(products)
                    }
                }
            }

            // Reconnects with this same listener, so a later successful setup repeats the product
            // query.
            override fun onBillingServiceDisconnected() {
                billingClient?.startConnection(this)
            }
        }

        // A new listener object is created for each click and given the fragment.
        binding.tvPaywallTerms.setOnClickListener {
            TermsClickListener(this@PaywallFragment).onClick(it)
        }
        binding.tvPaywallPrivacy.setOnClickListener {
            PrivacyClickListener(this@PaywallFragment).onClick(it)
        }
        binding.tvPaywallRestore.setOnClickListener {
            onRestore()
        }
        // The Continue button hands the purchase to AcceptClickListener rather than to onAccept.
        binding.btnContinue.setOnClickListener {
            AcceptClickListener(this@PaywallFragment).onClick(it)
        }
    }

    /**
     * Public so the billing listener classes and onPurchasesUpdated share one route to login.
     */
    fun navigateToLogin(navController: NavController) {
        navigationHelper.navigateToLogin(navController)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // Nothing beyond showing the dialog happens until the user taps OK.
        fun onAcknowledge(purchase: Purchase) {
            requireContext().alert {
                setTitle(R.string.youre_ready)
                val message = getString(R.string.purchase_success)
                setMessage(message)
                val text = getString(R.string.ok)
                positiveButton(text) {
                    // Runs for every confirmed purchase, including ones already acknowledged.
                    viewModel.verifyReceipt(purchase.purchaseToken)
                    val isAcknowledged = purchase.isAcknowledged
                    // An already-acknowledged purchase is only verified; it is not logged or
                    // acknowledged again, and the screen does not move to login.
                    if (isAcknowledged.not()) {
                        val context = requireContext()
                        val analyticsLogger = analyticsFactory.analyticsLogger(context)
                        // Logs the first product's id whichever product was bought; it falls back
                        // to an empty id when none is loaded.
                        val productId = firstProduct?.productDetails?.productId
                        val product = productId.orEmpty()
                        analyticsLogger.logProduct(product)
                        val purchaseToken = purchase.purchaseToken
                        viewModel.acknowledgePurchase(billingClient, purchaseToken)
                        navigateToLogin(findNavController())
                    }
                }
            }
        }

        // A zero code with a purchase list opens one dialog per PURCHASED entry and skips pending
        // ones. Code 7 goes straight to login with no dialog, and any other code leaves the screen
        // as it is.
        val responseCode = billingResult.responseCode
        when {
            responseCode == 0 && purchases != null ->
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        onAcknowledge(purchase)
                    }
                }

            responseCode == 7 ->
                navigateToLogin(findNavController())
        }
    }

}
