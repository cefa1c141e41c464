package app.data.database

import app.data.mapper.CountryMapper
import app.data.model.Country
import app.data.model.DbCountry
import app.data.model.DbRecording
import app.data.model.Recording
import app.data.table.CountryTable
import app.data.table.RecordingTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseDataStore(
    val countryTable: CountryTable,
    val recordingTable: RecordingTable,
    val countryMapper: CountryMapper,
) : DatabaseDataSource {

    override suspend fun saveCountries(domainCountries: List<Country>) {
        // Mapping runs on Dispatchers.Default, and only the finished list reaches the table.
        val dbCountries = withContext(Dispatchers.Default) {
            domainCountries.map { domain ->
                val nameParts = domain.name?.split(" ")

                DbCountry(
                    name = nameParts?.getOrNull(0) ?: "",
                    code = nameParts?.getOrNull(1) ?: "",
                    flag = domain.flag.orEmpty(),
                    continent = domain.continent.orEmpty(),
                    selected = domain.selected ?: false,
                    region = domain.region.orEmpty(),
                )
            }
        }

        countryTable.saveCountries(dbCountries)
    }


    override suspend fun getCountries(): List<Country> {
        val dbCountries = countryTable.getCountries()

        // Rows are read first and then mapped on Dispatchers.Default.
        return withContext(Dispatchers.Default) {
            dbCountries.map { dbCountry ->
                countryMapper.toDomain(dbCountry)
            }
        }
    }

    override suspend fun removeRecording(name: String) {
        recordingTable.removeRecording(name)
    }

    override suspend fun updateRecordingName(oldName: String, newName: String) {
        recordingTable.updateRecordingName(oldName, newName)
    }

    override suspend fun updateRecordingPath(oldPath: String, newPath: String) {
        recordingTable.updateRecordingPath(oldPath, newPath)
    }

    override suspend fun updateRecordingTranscript(path: String, transcript: String) {
        recordingTable.updateRecordingTranscript(path, transcript)
    }

    override suspend fun saveRecordings(recordings: ArrayList<Recording>) {
        val dbRecordings = withContext(Dispatchers.Default) {
            recordings.map {
                DbRecording(
                    name = it.name,
                    path = it.path,
                    date = it.date,
                    duration = it.duration,
                    favorite = it.favorite,
                    transcript = it.transcript,
                    tag = it.tag,
                    size = it.size,
                    id = it.id,
                )
            }
        }

        recordingTable.saveRecordings(dbRecordings)
    }

    override suspend fun getSelectedCountry(): Country? {
        // With no selected row this returns null at once, without switching dispatcher.
        val selectedCountry = countryTable.getSelectedCountry()
            ?: return null

        return withContext(Dispatchers.Default) {
            countryMapper.toDomain(selectedCountry)
        }
    }

    override suspend fun selectCountry(countryCode: String) {
        countryTable.selectCountry(countryCode)
    }

    override suspend fun updateRecordingTag(id: Int, path: String) {
        recordingTable.updateRecordingTag(id, path)
    }

    override suspend fun getRecordings(): List<Recording> {
        val recordings = recordingTable.getRecordings()

        return toDomainRecordings(recordings)
    }

    override suspend fun searchRecording(text: String): List<Recording> {
        val recordings = recordingTable.searchRecording(text)

        return toDomainRecordings(recordings)
    }

    override suspend fun getFavoriteRecording(): List<Recording> {
        val recordings = recordingTable.getFavoriteRecording()

        return toDomainRecordings(recordings)
    }

    override suspend fun setFavorite(favorite: Boolean, path: String) {
        recordingTable.setFavorite(favorite, path)
    }

    override suspend fun setRecordingFavorite(id: Int, path: String) {
        recordingTable.setRecordingFavorite(id, path)
    }

    // Shared by every recording query: maps table rows to domain recordings.
    private suspend fun toDomainRecordings(recordings: List<DbRecording>): List<Recording> {
        return withContext(Dispatchers.Default) {
            recordings.map {
                Recording(
                    name = it.name,
                    path = it.path,
                    date = it.date,
                    duration = it.duration,
                    favorite = it.favorite,
                    transcript = it.transcript,
                    tag = it.tag,
                    size = it.size,
                    id = it.id,
                )
            }
        }
    }
}
