/*
 * Maps each preferences snapshot from the source flow to the stored country code, so there is one
 * emission per snapshot.
 */
package app.cache

import androidx.datastore.preferences.core.Preferences
import app.preferences.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountryCodeFlow(
  private val source: Flow<Preferences>,
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect { preferences ->
      collector.emit(
        value = preferences[PreferenceKeys.countryCode].orEmpty(),
      )
    }
  }
}
