package app.onboarding.domain

import com.google.firebase.auth.FirebaseAuth

/**
 * Exposes its dependencies publicly so the flow classes call them directly; it has no methods of
 * its own.
 */
internal class SignInWithPhoneAuthUseCaseImpl(
    val firebaseAuth: FirebaseAuth,
    val preferences: CoroutineConfig,
    ) : SignInWithPhoneAuthUseCase {
}
