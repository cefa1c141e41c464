/*
 * Wraps each recordings list it receives in a CallHistory event and forwards it downstream,
 * suspending until that emit returns.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording
import app.recorder.event.ViewEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MappedListCollector(
    private val collector: FlowCollector<ViewEvent.CallHistory>,
) : FlowCollector<List<Recording>> {
    override suspend fun emit(list: List<Recording>): Unit =
        collector.emit(ViewEvent.CallHistory(list))
}
