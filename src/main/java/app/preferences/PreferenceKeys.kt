/*
 * Defines the typed DataStore keys that stored credentials and settings are read and written
 * under.
 */
package app.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of the "credentials" preferences, one per stored value. */
object PreferenceKeys {
    val accessToken = stringPreferencesKey("accessToken")
    val sessionId = stringPreferencesKey("sessionId")
    val countryCode = stringPreferencesKey("countryCode")
    val phoneNumber = stringPreferencesKey("phoneNumber")
    /**
     * The deleted recording ids are held together in one string value.
     */
    val deletedRecordingIds = stringPreferencesKey("deletedRecordingIds")
    /**
     * This is the only Boolean key; all the others hold strings.
     */
    val passcodeOnRecords = booleanPreferencesKey("passcodeOnRecords")
}
