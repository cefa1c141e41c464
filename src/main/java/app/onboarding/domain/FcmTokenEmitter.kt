package app.onboarding.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

/**
 * Flow body that fetches the FCM token and emits it.
 *
 * @param source Holder of the [com.google.firebase.messaging.FirebaseMessaging] instance.
 */
class FcmTokenEmitter(
    val source: FcmTokenSource,
) {

    /**
     * Suspends until the FCM token is available and emits it.
     *
     * @param downstream The FlowCollector that receives the token String.
     */
    suspend fun emit(downstream: FlowCollector<String>) {
        // await() suspends without blocking; if the token task fails or is cancelled, its
        // exception propagates and nothing is emitted.
        val fcmToken = source.firebaseMessaging.token.await()
        downstream.emit(fcmToken)
    }
}
