/*
 * Walks PaywallActivity in one test with no purchase on record. Both plans show their titles and
 * prices, and each plan plus continue launches a billing flow for that plan's offer token without
 * closing the screen. Restore reports that there is nothing to restore in a dialog, the terms and
 * privacy links open https view intents, and close finishes the activity.
 */
package paywall

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.ellatec.recorder.presentation.paywall.PaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Easy mode's paywall: the plans, an unpaid purchase, restore, terms and privacy, close. */
@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {
    @Test
    fun showsBothPlansBuysUnpaidRestoresNothingOpensLinksAndCloses() {
        // With no purchase on record, launched flows stay unpaid and restore has nothing to find.
        BillingClient.setPurchaseForTesting(null)
        val activity = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        val b = activity.getBinding()
        assertEquals(listOf("1 week", "$4.99 / week", "1 year", "$49.99 / year"),
            listOf(b.tvFirstTitle, b.tvFirstPrice, b.tvSecondTitle, b.tvSecondPrice).map { it.text.toString() })

        // Picks the second plan first and then the first, so the launched tokens are expected in
        // that order: the year plan, then the week plan.
        for (plan in listOf(b.btnSecondProduct, b.btnFirstProduct)) {
            plan.performClick()
            b.btnContinue.performClick()
        }
        idle()
        assertEquals(listOf("callrecorder.default.subscriptions:callrecorder-default-year",
            "callrecorder.default.subscriptions:callrecorder-new-1week"), BillingClient.launchedOfferTokens)
        // An unpaid launch leaves the paywall open.
        assertFalse(activity.isFinishing)

        b.tvPaywallRestore.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("No subscription to restore.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.dismiss()

        for (link in listOf(b.tvPaywallTerms, b.tvPaywallPrivacy)) {
            link.performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            // Each link opens its own view intent, which is read from the activity's
            // started-activity queue.
            assertTrue(opened.dataString!!.startsWith("https://"))
        }

        b.btnClose.performClick()
        assertTrue(activity.isFinishing)
    }
}
