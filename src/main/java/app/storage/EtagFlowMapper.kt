/*
 * Maps each preferences snapshot to the stored etag string, emitting null for a snapshot without
 * the etag key; the repository reads only its first value.
 */
package app.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EtagFlowMapper(@JvmField val source: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(EtagFlowCollector(collector))
    }

    class EtagFlowCollector(@JvmField val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[Storage.ETAG_KEY])
        }
    }
}
