package recorder.usecase

import app.common.CoroutineConfig
import com.ellatec.cr.api.entities.InitializeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Asks the CR server to start easy mode for a phone number. */
class InitializeEasyModeUseCaseImpl(val repository: RecorderRepository, val settings: CoroutineConfig) {
    operator fun invoke(phone: String): Flow<InitializeResponse> =
        flow { InitializeEasyModeSuspend(this, this@InitializeEasyModeUseCaseImpl, phone) }.flowOn(settings.dispatcher)
}
