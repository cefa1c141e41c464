/*
 * Passes on only the upstream results whose permission names equal the wanted set exactly, so
 * results for subsets or supersets are dropped.
 */
package app.permission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionResultsFlow(
    private val upstream: Flow<PermissionResults>,
    private val permissions: Set<String>
) : Flow<PermissionResults> {
    override suspend fun collect(collector: FlowCollector<PermissionResults>) {
        upstream.collect {
            if (it.value.keys == permissions) {
                collector.emit(it)
            }
        }
    }
}
