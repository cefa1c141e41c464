/*
 * Cold flow that signs in with the stored credential on each collection and emits the resulting
 * user.
 */
package app.onboarding.domain

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class SignInWithPhoneAuthFlow(
    private val useCase: SignInWithPhoneAuthUseCaseImpl,
    private val params: AuthCredential,
) {
    operator fun invoke(): Flow<FirebaseUser> = flow {
        // A null user throws here.
        emit(useCase.firebaseAuth.signInWithCredential(params).await().user!!)
    }
}
