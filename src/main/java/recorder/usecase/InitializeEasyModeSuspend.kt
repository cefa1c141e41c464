package recorder.usecase

import kotlinx.coroutines.flow.FlowCollector
import com.ellatec.cr.api.entities.InitializeResponse

// Initializes easy mode for the given source and emits the result.
internal suspend fun InitializeEasyModeSuspend(
    collector: FlowCollector<InitializeResponse>,
    useCase: InitializeEasyModeUseCaseImpl,
    source: String
) {
    collector.emit(useCase.repository.remote.initializeEasyMode(source))
}
