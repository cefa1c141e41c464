package app.onboarding.domain

import app.common.CoroutineConfig
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.flowOn

/**
 * Exposes its dependencies publicly so the flow classes call them directly; it has no methods of
 * its own beyond [flow].
 */
class SignInWithPhoneAuthUseCaseImpl(
    val firebaseAuth: FirebaseAuth,
    val preferences: CoroutineConfig,
    ) : SignInWithPhoneAuthUseCase {
    override fun flow(params: AuthCredential) = SignInWithPhoneAuthFlow(this, params)().flowOn(preferences.io)
}
