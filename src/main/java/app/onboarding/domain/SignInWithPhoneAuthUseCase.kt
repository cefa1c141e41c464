package app.onboarding.domain

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow

/** Signs in to Firebase with a phone credential and gives the signed-in user. */
interface SignInWithPhoneAuthUseCase {
    fun flow(params: AuthCredential): Flow<FirebaseUser>
}
