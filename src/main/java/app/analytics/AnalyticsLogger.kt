package app.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs the app's analytics events to Firebase Analytics. */
class AnalyticsLogger(val firebaseAnalytics: FirebaseAnalytics) {
    fun logEvent(name: String, params: Bundle? = null) = firebaseAnalytics.logEvent(name, params)

    fun logEvent(params: Bundle, name: String) = logEvent(name, params)

    fun logEvent(name: String, params: Map<String, String>) = logEvent(name, bundleOf(*params.toList().toTypedArray()))

    fun paywallAccept(productId: String) = logEvent("and_paywall_ButtonAccept", mapOf("productId" to productId))

    fun purchaseCompleted(productId: String) = logEvent("and_paywall_PurchaseCompleted", mapOf("productId" to productId))

    fun logProduct(productId: String) = purchaseCompleted(productId)

    fun restoreFailed(code: String, message: String) =
        logEvent("and_paywall_RestoreFailed", mapOf("code" to code, "message" to message))

    fun logError(code: String, message: String) = restoreFailed(code, message)

    /** The logger under the names the recordings and player screens use. */
    val firebase get() = this
    val tracker get() = this
    fun track(name: String) = logEvent(name)
}
