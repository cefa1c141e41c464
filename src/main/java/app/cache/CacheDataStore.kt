/*
 * Implements AppService on one preferences DataStore. Each save method writes a single key inside
 * an edit transaction. Each read method wraps the store's data flow in a small Flow that pulls one
 * key out of every snapshot. Reads are cold and emit again after any later write to the store,
 * even a write to another key.
 */
package app.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.preferences.PreferenceKeys
import kotlinx.coroutines.flow.flow

class CacheDataStore(
  val store: DataStore<Preferences>,
) : AppService {
  override suspend fun saveSessionId(value: String) {
    store.edit {
      it[PreferenceKeys.sessionId] = value
    }
  }

  override fun readPassCode(): PassCodeFlow = PassCodeFlow(store.data)

  override fun readPhoneNumber(): PhoneNumberFlow = PhoneNumberFlow(store.data)

  override suspend fun saveAccessToken(value: String) {
    store.edit {
      it[PreferenceKeys.accessToken] = value
    }
  }

  override suspend fun saveCountryCode(value: String) {
    store.edit {
      it[PreferenceKeys.countryCode] = value
    }
  }

  override fun readAccessToken(): AccessTokenFlow = AccessTokenFlow(store.data)

  override suspend fun logout() {
    store.edit {
      // Only the session id is removed. The access token, country code, phone number and passcode
      // flag stay stored.
      it.remove(PreferenceKeys.sessionId)
    }
  }

  override fun readCountryCode(): CountryCodeFlow = CountryCodeFlow(store.data)

  override fun readSessionId(): SessionIdFlow = SessionIdFlow(store.data)

  override fun readDeletedRecordingId(): DeletedRecordingIdsFlow = DeletedRecordingIdsFlow(store.data)

  override suspend fun savePhoneNumber(value: String) {
    store.edit {
      it[PreferenceKeys.phoneNumber] = value
    }
  }

  override suspend fun savePasscodeOnRecords(value: Boolean) {
    store.edit {
      it[PreferenceKeys.passcodeOnRecords] = value
    }
  }

  /**
   * Nothing is saved until the returned flow is collected; it emits Unit once, after save()
   * returns.
   */
  override fun saveDeletedRecordingId(id: String) = flow {
    DeletedRecordingSaver(
      this@CacheDataStore,
      id,
    ).save()
    emit(Unit)
  }
}
