package app.onboarding.domain

import com.google.firebase.messaging.FirebaseMessaging
import app.common.CoroutineConfig

/**
 * Holds the [FirebaseMessaging] instance used to fetch the FCM token.
 */
class FcmTokenSource(
    val firebaseMessaging: FirebaseMessaging,
    val preferences: CoroutineConfig?,
) : FcmTokenProvider
