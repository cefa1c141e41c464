/*
 * Wraps a flow of country lists as a flow of view events, emitting one event per list in the same
 * order.
 */
package app.recorder.ui

import app.recorder.event.ViewEvent
import country.Country
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Each country list becomes one CountryListSuccess. */
class CountryNumberFlowAdapter(private val value: Flow<List<Country>>) : Flow<ViewEvent.CountryListSuccess> {
    override suspend fun collect(collector: FlowCollector<ViewEvent.CountryListSuccess>) {
        // Errors from the source flow reach the collector unchanged.
        value.collect { collector.emit(ViewEvent.CountryListSuccess(it)) }
    }
}
