/*
 * Tests the onboarding paywall fragment, reached from the start screen, against a LocalServer
 * whose URL goes into the callrecorder.server property. clearState resets the saved token and
 * session, removes any purchase and sets an Android id. The activity is built lazily, so it starts
 * only after that reset. paywall() taps through the start screen and waits for the continue button
 * to show. A test then buys, restores or closes, and checks where navigation lands and what the
 * server received.
 */
package paywall

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.ellatec.callrecorder.App
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.main.OnboardingActivity
import databinding.PaywallBinding
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.idleUntil

/** Onboarding's paywall, reached from the launcher through the start screen. */
@RunWith(RobolectricTestRunner::class)
class PaywallFragmentTest {
    private val server = LocalServer().start().also { System.setProperty("callrecorder.server", it.url) }
    private val app = RuntimeEnvironment.getApplication() as App
    private val activity by lazy { Robolectric.buildActivity(OnboardingActivity::class.java).setup().get() }

    @Before
    fun clearState() {
        runBlocking { app.component.provideDataStore().run { saveAccessToken(""); saveSessionId("") } }
        BillingClient.setPurchaseForTesting(null)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun stop() = server.stop()

    private fun awaitScreen(id: Int): View {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == id && host.childFragmentManager.primaryNavigationFragment?.view != null }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun paywall(): PaywallBinding {
        awaitScreen(R.id.startFragment).requireViewById<View>(R.id.btn_lets_start).performClick()
        // Binds PaywallBinding to the fragment's view and waits until btnContinue is visible
        // before any tap.
        return PaywallBinding.bind(awaitScreen(R.id.paywallFragment)).also { b -> idleUntil { b.btnContinue.isVisible } }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun listsThePlansBuysUnpaidRestoresNothingOpensLinksAndClosesToLogin() {
        val b = paywall()
        assertEquals(listOf("1 week", "$4.99 / week", "1 year", "$49.99 / year"),
            listOf(b.tv1WeekTitle, b.tv1WeekPrice, b.tv1YearTitle, b.tv1YearPrice).map { it.text.toString() })

        b.btnSecondProduct.performClick()
        b.btnContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("callrecorder.default.subscriptions:callrecorder-default-year"), BillingClient.launchedOfferTokens)
        // An unpaid purchase brings up no dialog.
        assertEquals(null, latestDialog())

        b.tvPaywallRestore.performClick()
        idleUntil { latestDialog() != null }
        assertEquals("No subscription to restore.", latestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        latestDialog()!!.dismiss()

        for (link in listOf(b.tvPaywallTerms, b.tvPaywallPrivacy)) {
            link.performClick()
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        }

        b.btnClose.performClick()
        // Closing the paywall moves onboarding on to the login screen.
        awaitScreen(R.id.loginFragment)
    }

    @Test
    fun aPurchaseIsVerifiedWithVoltranAcknowledgedAndMovesOnToLogin() {
        paywall().btnContinue.performClick()
        // The purchase is recorded only after continue is tapped, and the returned object is kept
        // to check its token and acknowledgement later.
        val purchase = BillingClient.setPurchaseForTesting("callrecorder.default.subscriptions")!!
        idleUntil { latestDialog() != null }
        // Confirming the dialog must move onboarding on to the login screen.
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitScreen(R.id.loginFragment)
        // Sending the receipt and acknowledging the purchase may finish after navigation, so both
        // are awaited.
        idleUntil { server.receipts.isNotEmpty() && purchase.isAcknowledged }
        // Exactly one receipt reached the server, and it is the purchase's token.
        assertEquals(purchase.purchaseToken, server.receipts.single().receipt)
    }
}
