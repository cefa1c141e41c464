package recorder.usecase

import recorder.remote.RecorderRemoteDataStore
import kotlinx.coroutines.flow.FlowCollector
import com.ellatec.cr.api.entities.InitializeResponse

// Initializes easy mode for the given source and emits the result.
internal suspend fun InitializeEasyModeSuspend(
    collector: FlowCollector<InitializeResponse>,
    useCase: InitializeEasyModeUseCaseImpl,
    source: String
) {
    val it = useCase.repository.remote
    collector.emit(it.initializeEasyMode(source))
}
