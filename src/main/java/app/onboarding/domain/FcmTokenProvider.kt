package app.onboarding.domain

import kotlinx.coroutines.flow.Flow

/** Gives this device's Firebase Messaging token. */
interface FcmTokenProvider {
    operator fun invoke(): Flow<String>
}
