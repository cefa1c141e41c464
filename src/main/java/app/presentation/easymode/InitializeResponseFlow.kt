/*
 * Wraps each InitializeResponse from the source flow in a StartEasyMode event, one for one and in
 * order.
 */
package app.presentation.easymode

import app.recorder.event.ViewEvent
import com.ellatec.cr.api.entities.InitializeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitializeResponseFlow(private val value: Flow<InitializeResponse>) :
    Flow<ViewEvent.StartEasyMode> {

    override suspend fun collect(collector: FlowCollector<ViewEvent.StartEasyMode>) {
        // Each collect starts a new collection of the source.
        value.collect { response ->
            collector.emit(ViewEvent.StartEasyMode(response))
        }
    }
}
