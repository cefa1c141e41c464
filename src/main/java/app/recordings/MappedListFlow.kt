/*
 * A cold flow that maps recording lists to CallHistory events, where each collect starts a new
 * upstream collection through MappedListCollector.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording
import app.recorder.event.ViewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedListFlow(
    private val flow: Flow<List<Recording>>,
) : Flow<ViewEvent.CallHistory> {
    override suspend fun collect(collector: FlowCollector<ViewEvent.CallHistory>): Unit =
        flow.collect(MappedListCollector(collector))
}
