/*
 * Runs the recording, country and session data paths against a Room database and a preferences
 * store under Robolectric, going through the use case classes where they exist. Each test writes
 * through the data store or the cache, then reads back and checks the stored values, and the
 * database is closed after each test.
 */
package app.data

import androidx.room.Room
import app.cache.CacheDataStore
import app.common.CoroutineConfig
import app.data.database.DatabaseDataStore
import app.data.mapper.CountryMapper
import app.domain.usecases.DeleteRecordingUseCaseImpl
import app.domain.usecases.EditTitleRecordUseCaseImpl
import app.domain.usecases.FavoriteRecordParams
import app.domain.usecases.FavoriteRecordUseCaseImpl
import app.domain.usecases.GetFavoriteRecordingUseCaseImpl
import app.domain.usecases.GetPasscodeUseCaseImpl
import app.domain.usecases.RecordTitleEdit
import app.domain.usecases.SelectedCountryUseCaseImpl
import app.domain.usecases.SetSelectedCountryUseCaseImpl
import app.domain.usecases.UpdateTranscribeFileRecordUseCaseImpl
import com.ellatec.database.EllatecDatabase
import com.ellatec.recorder.entity.Recording
import country.Country
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nb.dataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.databaseBuilder(context, EllatecDatabase::class.java, "app.db").build()
    private val store = DatabaseDataStore(db.recordingDao(), db.countryDao(), CountryMapper(12))
    private val cache = CacheDataStore(context.dataStore)
    private val config = CoroutineConfig()

    /**
     * Closes the Room database after each test, since each test instance builds its own.
     */
    @After
    fun close() = db.close()

    @Test
    fun recordings() = runBlocking {
        store.saveRecordings(arrayListOf(
            Recording("1", "Call with Ann", "/a.mp3", "2024-01-01 10:00:00", 10, 100, false, 0, ""),
            Recording("2", "Voice memo", "/b.mp3", "2024-02-01 10:00:00", 20, 200, false, 0, "")))
        // Ids come back as two then one: the later timestamp sorts first.
        assertEquals(listOf("2", "1"), store.getRecordings().map { it.id })
        // Lowercase "call" must find the title beginning with "Call", so the search is expected to
        // ignore case.
        assertEquals(listOf("1"), store.searchRecording("call").map { it.id })

        EditTitleRecordUseCaseImpl(store, config).execute(RecordTitleEdit("Meeting", "1")).first()
        FavoriteRecordUseCaseImpl(store, config).execute(FavoriteRecordParams(true, "1")).first()
        // After the edit and favourite steps, the favourites list holds only recording one, under
        // its new title.
        assertEquals(listOf("Meeting"), GetFavoriteRecordingUseCaseImpl(store, config).execute().first().map { it.title })

        store.updateRecordingPath("2", "/c.mp3")
        store.updateRecordingSize(300, "2")
        store.updateRecordingDuration(30, "2")
        // The transcript file name travels in RecordTitleEdit, value first and id second, as in
        // the title edit.
        UpdateTranscribeFileRecordUseCaseImpl(store, config).execute(RecordTitleEdit("job.json", "2")).first()
        // Checks every field at once: path, size and duration are replaced, the transcript is set,
        // and the title and timestamp are kept.
        assertEquals(Recording("2", "Voice memo", "/c.mp3", "2024-02-01 10:00:00", 30, 300, false, 0, "job.json"),
            store.getRecordings().first())

        DeleteRecordingUseCaseImpl(store, cache, config).execute("2").first()
        assertEquals(listOf("1"), store.getRecordings().map { it.id })
        // Deleting also records the id among the cache's deleted-recording ids.
        assertTrue("2" in cache.readDeletedRecordingId().first())
    }

    @Test
    fun countries() = runBlocking {
        store.saveCountries(listOf(
            Country("GB", "+44 2071234567", false, "https://flags.example/gb.png", "United Kingdom"),
            Country("US", "+1 2025550123", false, "https://flags.example/us.png", "United States")))
        // Neither saved country is flagged as selected, so the selected-country use case emits
        // null.
        assertNull(SelectedCountryUseCaseImpl(store, config).execute().first())

        SetSelectedCountryUseCaseImpl(store, config).execute("US").first()
        // Selecting by code US sets that country's selected flag to true, and its other fields
        // come back unchanged.
        assertEquals(Country("US", "+1 2025550123", true, "https://flags.example/us.png", "United States"),
            SelectedCountryUseCaseImpl(store, config).execute().first())
    }

    @Test
    fun session() = runBlocking {
        cache.saveSessionId("session-1")
        cache.saveAccessToken("token-1")
        cache.savePhoneNumber("2071234567")
        cache.saveCountryCode("+44")
        cache.savePasscodeOnRecords(true)
        assertEquals("session-1", cache.readSessionId().first())
        assertEquals("token-1", cache.readAccessToken().first())
        assertEquals("2071234567", cache.readPhoneNumber().first())
        assertEquals("+44", cache.readCountryCode().first())
        assertTrue(GetPasscodeUseCaseImpl(cache, config).execute().first())

        cache.logout()
        // Logout empties the session id to an empty string but leaves the access token stored.
        assertEquals("", cache.readSessionId().first())
        assertEquals("token-1", cache.readAccessToken().first())
    }
}
