package app.cache

import kotlinx.coroutines.flow.Flow

/**
 * The preferences cache: session, access token, phone number, country code, passcode flag and
 * the ids of deleted recordings. Reads are flows that emit again on every change.
 */
interface AppService {
    suspend fun saveSessionId(value: String)

    suspend fun saveAccessToken(value: String)

    suspend fun savePhoneNumber(value: String)

    suspend fun saveCountryCode(value: String)

    suspend fun savePasscodeOnRecords(value: Boolean)

    /** Removes the session id only. */
    suspend fun logout()

    fun readSessionId(): SessionIdFlow

    fun readAccessToken(): AccessTokenFlow

    fun readPhoneNumber(): PhoneNumberFlow

    fun readCountryCode(): CountryCodeFlow

    fun readPassCode(): PassCodeFlow

    fun readDeletedRecordingId(): DeletedRecordingIdsFlow

    /** Adds the id to the deleted ones when collected; emits once it is stored. */
    fun saveDeletedRecordingId(id: String): Flow<Unit>
}
