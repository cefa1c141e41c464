/*
 * Adapts an untyped upstream flow by treating each element as a ReceiptResponse and emitting it
 * wrapped in a ReceiptLoaded event. The cast is unchecked, so a wrong element type fails only
 * during collection.
 */
package app.onboarding2

import app.onboarding.event.OnboardingEvent
import com.ellatec.voltran.api.entities.ReceiptResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ReceiptFlow(
    private val upstream: Flow<*>
) : Flow<OnboardingEvent.ReceiptLoaded> {
    override suspend fun collect(collector: FlowCollector<OnboardingEvent.ReceiptLoaded>) {
        (upstream as Flow<ReceiptResponse>).collect { value ->
            collector.emit(OnboardingEvent.ReceiptLoaded(value))
        }
    }
}
