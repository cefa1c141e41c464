/*
 * Fetches the dynamic configuration from the use case's remote repository and emits it once to the
 * collector, unchanged.
 */
package recorder.usecase

import com.ellatec.recorder.entity.DynamicConfigResult as DynamicConfig
import kotlinx.coroutines.flow.FlowCollector

class DynamicConfigFlow(
    private val useCase: DynamicConfigUseCaseImpl
) {
    suspend fun run(collector: FlowCollector<DynamicConfig>) {
        val remote = useCase.repository.remote.getDynamicConfig()
        collector.emit(remote)
    }
}
