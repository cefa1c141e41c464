/*
 * Lets the view model forward validation results as ValidateRegisterEvent values. An empty
 * upstream emits nothing, and upstream errors reach the collector unchanged.
 */
package app.onboarding2

import app.onboarding.event.ValidateRegisterEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ValidateRegisterFlow(
    private val upstream: Flow<*>
) : Flow<ValidateRegisterEvent> {
    override suspend fun collect(collector: FlowCollector<ValidateRegisterEvent>) {
        // Each validation result becomes an event without payload.
        (upstream as Flow<Any?>).collect {
            collector.emit(ValidateRegisterEvent())
        }
    }
}
