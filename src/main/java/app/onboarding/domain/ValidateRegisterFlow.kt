/*
 * Cold flow that sends one fixed validate-register request through the repository source on each
 * collection and emits the unwrapped result.
 */
package app.onboarding.domain

import com.ellatec.cr.api.entities.InitializeResponse
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import registration.QuickRegisterResult
import result.orThrow

class ValidateRegisterFlow(
    private val useCase: ValidateRegisterUseCaseImpl,
    private val request: ValidateRegisterRequest,
) {
    operator fun invoke(): Flow<QuickRegisterResult> = flow {
        // Null source throws when collected.
        emit(useCase.repository.source!!.validateRegister(request).orThrow())
    }
}
