/*
 * Maps each preferences snapshot to the passcode-on-records flag, with one emission per snapshot.
 */
package app.cache

import androidx.datastore.preferences.core.Preferences
import app.preferences.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PassCodeFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { preferences ->
            collector.emit(
                value = preferences[PreferenceKeys.passcodeOnRecords] ?: false,
            )
        }
    }
}
