/*
 * Turns each preferences snapshot into the list of deleted recording ids by parsing the JSON text
 * stored under one key.
 */
package app.cache

import androidx.datastore.preferences.core.Preferences
import app.preferences.PreferenceKeys
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeletedRecordingIdsFlow(
  private val source: Flow<Preferences>,
) : Flow<List<String>> {
  override suspend fun collect(collector: FlowCollector<List<String>>) {
    source.collect { preferences ->
      collector.emit(
        value = Gson().fromJson<List<String>>(
          preferences[PreferenceKeys.deletedRecordingIds] ?: "[]",
          StringListToken().type,
        ),
      )
    }
  }
}
