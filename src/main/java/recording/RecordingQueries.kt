/*
 * Declares the suspend queries on the recording table: a bulk insert, a delete, six per-column
 * updates keyed by row id, and three reads.
 */
package recording

import entity.DbRecording

/**
 * The recording table's queries, implemented by [RecordingDao]; value first, then the row id.
 */
interface RecordingQueries {
    suspend fun insertAll(list: List<DbRecording>)

    suspend fun deleteById(id: String)

    suspend fun updateTitle(title: String, id: String)

    suspend fun updatePath(path: String, id: String)

    suspend fun updateSize(size: Int, id: String)

    suspend fun updateDuration(duration: Int, id: String)

    suspend fun updateFavorited(favorited: Boolean, id: String)

    suspend fun updateTranscribeFileUri(uri: String, id: String)

    /**
     * Named for descending timestamp order, so the newest recording comes first.
     */
    suspend fun getAllByTimestampDesc(): List<DbRecording>

    suspend fun searchByTitle(title: String): List<DbRecording>

    suspend fun getFavorited(): List<DbRecording>
}
