package app.onboarding2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

/**
 * Does nothing while credential is null.
 */
internal fun OnboardingViewModel.validateWithIdToken() {
    credential?.let {
        val idToken = Ref.ObjectRef<String>()
        idToken.element = ""
        // Once the ID token flow completes, validate the registration with the last received token.
        idTokenUseCase(credential = it)
            .onEach { receivedIdToken ->
                keepIdToken(receivedIdToken, idToken)
            }.onCompletion {
                // Runs even when the token flow fails or is cancelled, possibly before any token
                // arrived.
                sendValidateRegister(idToken)
            }.launchIn(viewModelScope)
    }
}
