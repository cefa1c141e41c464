package app.recorder.ui

import app.recorder.event.ViewEvent
import com.ellatec.recorder.entity.DynamicConfigResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Each config becomes one ConfigSuccess; its easy-mode line is the number easy mode dials. */
class DynamicConfigFlowAdapter(
    private val value: Flow<DynamicConfigResult>,
    private val viewModel: RecordViewModel,
) : Flow<ViewEvent.ConfigSuccess> {
    override suspend fun collect(collector: FlowCollector<ViewEvent.ConfigSuccess>) {
        value.collect {
            viewModel.recordingLine = it.phoneNumber
            collector.emit(ViewEvent.ConfigSuccess(it))
        }
    }
}
