/*
 * Exposes the FCM token as a cold flow whose body, FcmTokenEmitter, awaits the token from the held
 * FirebaseMessaging.
 */
package app.onboarding.domain

import com.google.firebase.messaging.FirebaseMessaging
import app.common.CoroutineConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds the [FirebaseMessaging] instance used to fetch the FCM token.
 */
class FcmTokenSource(
    val firebaseMessaging: FirebaseMessaging,
    val preferences: CoroutineConfig?,
) : FcmTokenProvider
{
    // The fetch runs on preferences.io, or on Dispatchers.IO when preferences is null.
    override fun invoke(): Flow<String> =
        flow { FcmTokenEmitter(this@FcmTokenSource).emit(this) }.flowOn(preferences?.io ?: Dispatchers.IO)
}
