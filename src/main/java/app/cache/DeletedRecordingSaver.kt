/*
 * Appends one recording id to the deleted-ids list in the preferences store. It reads the current
 * list once from the repository, copies it, adds the id, and writes the whole list back as a JSON
 * string under the deleted-ids key.
 */
package app.cache

import androidx.datastore.preferences.core.edit
import app.preferences.PreferenceKeys
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.io.StringWriter

class DeletedRecordingSaver(
    private val repository: CacheDataStore,
    private val recordingId: String
) {
    suspend fun save() {
        val ids = repository.readDeletedRecordingId().first()
        ids.toMutableList().apply {
            // Nothing checks for duplicates, so saving the same id twice stores it twice.
            add(recordingId)
            repository.store.edit { settings ->
                val type = object : TypeToken<ArrayList<String>>() {}.type
                val gson = Gson()
                val writer = StringWriter()
                try {
                    // Here this is the copied list from apply, so the JSON includes the new id.
                    gson.toJson(this, type, gson.newJsonWriter(writer))
                } catch (e: IOException) {
                    throw JsonIOException(e)
                }
                settings[PreferenceKeys.deletedRecordingIds] = writer.toString()
            }
        }
    }
}
