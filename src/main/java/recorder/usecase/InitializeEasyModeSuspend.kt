package recorder.usecase

import recorder.remote.RecorderRemoteDataStore
import kotlinx.coroutines.flow.FlowCollector

// Initializes easy mode for the given source and emits the result.
internal suspend fun InitializeEasyModeSuspend(
    collector: FlowCollector<Boolean>,
    useCase: InitializeEasyModeUseCaseImpl,
    source: String
) {
    // The cast throws ClassCastException if the reference holds anything other than a
    // RecorderRemoteDataStore.
    val it = useCase.remoteDataSourceRef.element as RecorderRemoteDataStore
    collector.emit(it.initializeEasyMode(source))
}
