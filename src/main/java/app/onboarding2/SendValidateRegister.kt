/*
 * Builds a registration-validation request from the entered dial code, entered number and held ID
 * token, runs the use case and forwards each resulting event to the event channel. Errors are only
 * logged through the error mapper.
 */
package app.onboarding2

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

internal fun OnboardingViewModel.sendValidateRegister(idToken: Ref.ObjectRef<String>) {
    Log.i("ID", "Validating registration")
    val validateRegisterRequest =
        ValidateRegisterRequest(
            "+${this.enteredDialCode}",
            this.enteredNumber,
            idToken = idToken.element
        )
    ValidateRegisterFlow(validateRegisterUseCase(validateRegisterRequest))
        .catch { error ->
            Log.i("ERROR", errorMapper.map(error))
        }.onEach { event ->
            eventChannel.emit(event)
        }.onCompletion {
            // Because catch sits upstream, this runs after both success and logged failure, so
            // loading always clears.
            emitLoadingState(false)
        }.launchIn(viewModelScope)
}
