/*
 * Fetches the call history from the use case's remote repository and emits that list once to the
 * collector.
 */
package recorder.usecase

import kotlinx.coroutines.flow.FlowCollector
import com.ellatec.recorder.entity.Recording

class CallHistoryExecuteFlow(
    private val useCase: CallHistoryUseCaseImpl
) {
    suspend fun run(collector: FlowCollector<List<Recording>>) {
        val remote = useCase.repository.remote.getCallHistory()
        collector.emit(remote)
    }
}
