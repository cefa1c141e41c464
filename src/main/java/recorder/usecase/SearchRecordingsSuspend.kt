package recorder.usecase

import kotlinx.coroutines.flow.FlowCollector

// Searches the database for the query and emits the matches.
internal suspend fun SearchRecordingsSuspend(
    collector: FlowCollector<List<RecordingIndex>>,
    useCase: SearchRecordingsUseCaseImpl,
    query: String
) {
    // Emits exactly one list per call, even when the search returns an empty one.
    collector.emit(useCase.databaseDataSource.searchRecording(query))
}
