package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs the app's analytics events to Firebase Analytics. */
class AnalyticsLogger(val firebaseAnalytics: FirebaseAnalytics) {
    fun logEvent(name: String, params: Bundle? = null) = firebaseAnalytics.logEvent(name, params)

    fun logEvent(params: Bundle, name: String) = logEvent(name, params)

    /** The logger under the names the recordings and player screens use. */
    val firebase get() = this
    val tracker get() = this
    fun track(name: String) = logEvent(name)
}
