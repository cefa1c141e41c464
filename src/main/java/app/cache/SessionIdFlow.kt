/*
 * Maps each preferences snapshot from the upstream flow to the stored session id. Collecting this
 * flow collects the upstream through a wrapping collector, which forwards one string per snapshot.
 */
package app.cache

import androidx.datastore.preferences.core.Preferences
import app.preferences.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionIdFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>
    ) {
        upstream.collect(SessionIdFlowCollector(collector))
    }

    class SessionIdFlowCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key emits an empty string, so every upstream snapshot still produces an
            // emission.
            val sessionId = value[PreferenceKeys.sessionId] ?: ""
            collector.emit(sessionId)
        }

    }
}
