package app.data.database

import com.ellatec.recorder.entity.Recording
import country.Country

/**
 * The local database as the use cases see it. Updates take the recording id first and the new
 * value second, except the Int and favourite updates, which take the value first.
 */
interface DatabaseDataSource {
    suspend fun saveCountries(domainCountries: List<Country>)

    suspend fun getCountries(): List<Country>

    suspend fun getSelectedCountry(): Country?

    suspend fun selectCountry(countryCode: String)

    suspend fun saveRecordings(recordings: ArrayList<Recording>)

    suspend fun getRecordings(): List<Recording>

    suspend fun searchRecording(text: String): List<Recording>

    suspend fun getFavoriteRecording(): List<Recording>

    suspend fun removeRecording(name: String)

    suspend fun updateRecordingName(rowId: String, newName: String)

    suspend fun updateRecordingPath(rowId: String, newPath: String)

    suspend fun updateRecordingTranscript(path: String, transcript: String)

    suspend fun updateRecordingSize(id: Int, path: String)

    suspend fun updateRecordingDuration(id: Int, path: String)

    suspend fun setFavorite(favorite: Boolean, path: String)
}
