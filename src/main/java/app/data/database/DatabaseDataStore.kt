/*
 * Converts between domain countries and recordings and their table rows, and forwards every other
 * call straight to the recording or country table. List conversions run inside
 * withContext(Dispatchers.Default), while table calls run in the caller's coroutine context.
 * Country reads go through the injected mapper. Country writes and all recording conversions are
 * built field by field here, so the two directions of each mapping must be kept in step by hand.
 */
package app.data.database

import app.data.mapper.CountryMapper
import country.Country
import app.data.model.DbCountry
import com.ellatec.recorder.entity.Recording
import entity.DbRecording
import recording.CountryDao
import recording.RecordingQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseDataStore(
    val recordingTable: RecordingQueries,
    val countryTable: CountryDao,
    val countryMapper: CountryMapper,
) : DatabaseDataSource {

    /**
     * Each row is filled from crossed fields. dialCode is split on a single space: token 0 becomes
     * name and token 1 becomes code. The domain name goes to continent and the domain code goes to
     * region. For dialCode "X Y" the row gets name "X" and code "Y"; for "X", code is ""; for
     * null, both are "". A missing flagUrl, name or code becomes "", and a null isSelected becomes
     * false.
     */
    override suspend fun saveCountries(domainCountries: List<Country>) {
        val dbCountries = withContext(Dispatchers.Default) {
            domainCountries.map { domain ->
                val nameParts = domain.dialCode?.split(" ")

                DbCountry(
                    name = nameParts?.getOrNull(0) ?: "",
                    code = nameParts?.getOrNull(1) ?: "",
                    flag = domain.flagUrl.orEmpty(),
                    continent = domain.name.orEmpty(),
                    selected = domain.isSelected ?: false,
                    region = domain.code.orEmpty(),
                )
            }
        }

        // The write happens after the withContext block returns, back on the caller's context.
        countryTable.saveCountries(dbCountries)
    }


    override suspend fun getCountries(): List<Country> {
        val dbCountries = countryTable.getCountries()

        return withContext(Dispatchers.Default) {
            dbCountries.map { dbCountry ->
                countryMapper.toDomain(dbCountry)
            }
        }
    }

    override suspend fun removeRecording(name: String) {
        recordingTable.deleteById(name)
    }

    override suspend fun updateRecordingName(rowId: String, newName: String) {
        // Arguments are handed over as the new title first and the row id second; updatePath and
        // updateTranscribeFileUri below follow the same value-then-key order.
        recordingTable.updateTitle(newName, rowId)
    }

    override suspend fun updateRecordingPath(rowId: String, newPath: String) {
        recordingTable.updatePath(newPath, rowId)
    }

    override suspend fun updateRecordingTranscript(path: String, transcript: String) {
        recordingTable.updateTranscribeFileUri(transcript, path)
    }

    override suspend fun saveRecordings(recordings: ArrayList<Recording>) {
        val dbRecordings = withContext(Dispatchers.Default) {
            recordings.map {
                DbRecording(
                    title = it.title,
                    path = it.path,
                    timestamp = it.date,
                    duration = it.duration,
                    favorited = it.favorite,
                    transcribeFileUri = it.transcription,
                    type = it.type,
                    size = it.size,
                    id = it.id,
                )
            }
        }

        recordingTable.insertAll(dbRecordings)
    }

    override suspend fun getSelectedCountry(): Country? {
        val selectedCountry = countryTable.getSelectedCountry()
            ?: return null

        return withContext(Dispatchers.Default) {
            countryMapper.toDomain(selectedCountry)
        }
    }

    override suspend fun selectCountry(countryCode: String) {
        countryTable.selectCountry(countryCode)
    }

    override suspend fun updateRecordingSize(id: Int, path: String) {
        // Both values are forwarded unchanged in the order received; updateDuration below does the
        // same.
        recordingTable.updateSize(id, path)
    }

    override suspend fun getRecordings(): List<Recording> {
        val recordings = recordingTable.getAllByTimestampDesc()

        return toDomainRecordings(recordings)
    }

    override suspend fun searchRecording(text: String): List<Recording> {
        val recordings = recordingTable.searchByTitle(text)

        return toDomainRecordings(recordings)
    }

    override suspend fun getFavoriteRecording(): List<Recording> {
        val recordings = recordingTable.getFavorited()

        return toDomainRecordings(recordings)
    }

    override suspend fun setFavorite(favorite: Boolean, path: String) {
        recordingTable.updateFavorited(favorite, path)
    }

    override suspend fun updateRecordingDuration(id: Int, path: String) {
        recordingTable.updateDuration(id, path)
    }

    // Shared by every recording query: maps table rows to domain recordings.
    private suspend fun toDomainRecordings(recordings: List<DbRecording>): List<Recording> {
        // Each field copies across one to one, the inverse of the mapping in saveRecordings, so a
        // field added to one mapping must also be added to the other.
        return withContext(Dispatchers.Default) {
            recordings.map {
                Recording(
                    title = it.title,
                    path = it.path,
                    date = it.timestamp,
                    duration = it.duration,
                    favorite = it.favorited,
                    transcription = it.transcribeFileUri,
                    type = it.type,
                    size = it.size,
                    id = it.id,
                )
            }
        }
    }
}
