/*
 * Tests RecordingsActivity's list, which shows recordings saved on the device alongside calls the
 * server returns for the signed-in phone. Each test seeds data through RecordingsScreen before
 * open, so the first load sees it. It then waits for rows, clicks row buttons by title, and checks
 * the list, the database, the cache folder or the intents started. A call from the server is a WAV
 * that playing downloads into the cache and converts to MP3. Ids marked deleted in the data store
 * are left out of later loads.
 */
package app.recordings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.player.PlayerFragment
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RateAppActivity
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The jobs of the recordings list, each from RecordingsActivity with the local server up. */
@RunWith(RobolectricTestRunner::class)
class RecordingsActivityTest {
    /**
     * A new screen for each test, which also starts the server that stop shuts down.
     */
    private val screen = RecordingsScreen()

    @After
    fun stop() = screen.server.stop()

    /**
     * Reads the resource the star drawable of a row was made from, to tell the filled star from
     * the empty one.
     */
    private fun favouriteIcon(title: String) =
        shadowOf(screen.row(title).findViewById<android.widget.ImageView>(R.id.img_favorite).drawable).createdFromResId

    @Test
    fun showsDeviceRecordingsAndCallHistoryNewestFirstWithoutDeletedOnes() {
        screen.deviceRecording("d1", "Meeting", "2026-12-02 09:00:00")
        // Two server calls for the signed-in phone, each with a WAV body.
        screen.server.addCall(screen.phone, "c1", "2026-12-01 10:00:00", 2, screen.wav())
        screen.server.addCall(screen.phone, "c2", "2026-12-03 10:00:00", 2, screen.wav())
        // first() waits for the save's flow to emit, so c2 is stored as deleted before the list
        // loads.
        runBlocking { screen.component.provideDataStore().saveDeletedRecordingId("c2").first() }
        screen.open()
        screen.waitFor { screen.titles().size == 2 }
        // The device recording sorts above the older call left in the list, and c2 is left out
        // although it is the newest. A call shows its date as its title.
        assertEquals(listOf("Meeting", "2026-12-01 10:00:00"), screen.titles())
    }

    @Test
    fun anEmptyListShowsTheEmptyStateAndHelpOpensTheHelpPage() {
        screen.open()
        // The adapter is set once the first load ends, even when it finds nothing.
        screen.waitFor { screen.activity.recordingsAdapter != null }
        assertEquals(View.VISIBLE, screen.activity.viewBinding.groupNoItem.visibility)
        assertEquals("No recordings yet", screen.activity.viewBinding.tvNoItem.text.toString())
        screen.activity.viewBinding.toolbar.menu.performIdentifierAction(R.id.action_help, 0)
        // The help menu item starts RateAppActivity.
        assertEquals(RateAppActivity::class.java.name, shadowOf(screen.activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchesByTitle() {
        screen.deviceRecording("d3", "Meeting", "2026-12-02 09:00:00")
        screen.deviceRecording("d4", "Interview", "2026-12-02 08:00:00")
        screen.open()
        screen.waitFor { screen.titles().size == 2 }
        // The lowercase query "inter" still matches "Interview".
        screen.activity.viewBinding.tieSearch.setText("inter")
        screen.waitFor { screen.titles() == listOf("Interview") }
    }

    @Test
    fun favouriteFlipsTheStarAndTheFavouritesFilterShowsItThenAll() {
        screen.deviceRecording("d5", "Meeting", "2026-12-02 09:00:00")
        screen.deviceRecording("d6", "Interview", "2026-12-02 08:00:00")
        screen.open()
        screen.waitFor { screen.titles().size == 2 }
        screen.click("Meeting", R.id.img_favorite)
        screen.waitFor { favouriteIcon("Meeting") == R.drawable.favorite_icon_filled }
        // The end icon of the search field reveals the filter toggle.
        screen.activity.viewBinding.tilSearch.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertEquals(View.VISIBLE, screen.activity.viewBinding.toggleFilter.visibility)
        screen.activity.viewBinding.btnFav.performClick()
        screen.waitFor { screen.titles() == listOf("Meeting") }
        screen.activity.viewBinding.btnAll.performClick()
        // Switching back to all shows both rows again, newest first.
        screen.waitFor { screen.titles() == listOf("Meeting", "Interview") }
    }

    @Test
    fun playsALocalRecordingAndARemoteWavOnceDownloadedAndConverted() {
        screen.deviceRecording("d7", "Meeting", "2026-12-02 09:00:00")
        screen.server.addCall(screen.phone, "c7", "2026-12-01 10:00:00", 2, screen.wav())
        screen.open()
        screen.waitFor { screen.titles().size == 2 }
        val fragments = screen.activity.supportFragmentManager
        screen.click("Meeting", R.id.btn_play)
        // A device recording plays straight from its file: the player is there right after click's
        // idle, with no wait.
        assertEquals("Meeting", (fragments.findFragmentByTag("PLAYER") as PlayerFragment).recording.title)
        (fragments.findFragmentByTag("PLAYER") as PlayerFragment).dismissNow()

        screen.click("2026-12-01 10:00:00", R.id.btn_play)
        // A server call first has to be downloaded and converted, so the test waits for the player
        // to open on c7.
        screen.waitFor { (fragments.findFragmentByTag("PLAYER") as PlayerFragment?)?.recording?.id == "c7" }
        assertTrue(File(screen.activity.cacheDir, "c7.mp3").length() > 0)
        // The database now holds the cached MP3 for c7, stored as a bare file name.
        assertEquals("c7.mp3", runBlocking { screen.database.getRecordings() }.first { it.id == "c7" }.path)
        (fragments.findFragmentByTag("PLAYER") as PlayerFragment).dismissNow()
        // With the WAV gone but the MP3 and the stored path kept, the next play opens the MP3 at
        // once and does not bring the WAV back.
        File(screen.activity.cacheDir, "c7.wav").delete()
        screen.click("2026-12-01 10:00:00", R.id.btn_play)
        assertEquals("c7.mp3", (fragments.findFragmentByTag("PLAYER") as PlayerFragment).recording.path)
        assertTrue(!File(screen.activity.cacheDir, "c7.wav").exists())
    }

    @Test
    fun aRecordingTheServerNoLongerHasShowsAnErrorAndSavesNothing() {
        screen.server.addCall(screen.phone, "c11", "2026-12-01 10:00:00", 2, screen.wav())
        // The call stays listed but its audio is gone from the server, so the download gets HTTP
        // 404.
        screen.server.recordings.remove("c11.wav")
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        screen.click("2026-12-01 10:00:00", R.id.btn_play)
        screen.waitFor { screen.alertMessage() == "The recording could not be downloaded: HTTP 404" }
        // Nothing starting with the id is left in the cache, neither a partial WAV nor an MP3.
        assertTrue(screen.activity.cacheDir.list()!!.none { it.startsWith("c11") })
    }

    @Test
    fun deleteAsksThenRemovesTheRowAndKeepsItOutOfTheNextLoad() {
        screen.server.addCall(screen.phone, "c8", "2026-12-01 10:00:00", 2, screen.wav())
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        screen.click("2026-12-01 10:00:00", R.id.img_delete)
        val asked = ShadowDialog.getLatestDialog() as AlertDialog
        // Answering no keeps the row.
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        screen.waitFor { !asked.isShowing }
        assertEquals(1, screen.titles().size)
        screen.click("2026-12-01 10:00:00", R.id.img_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming removes both the row and the database copy.
        screen.waitFor { screen.titles().isEmpty() && runBlocking { screen.database.getRecordings() }.isEmpty() }
        // A new activity loads again, and the deleted call must stay out of it.
        screen.open()
        screen.waitFor { screen.activity.recordingsAdapter != null }
        assertEquals(emptyList<String>(), screen.titles())
    }

    @Test
    fun renameChangesTheTitleInTheListAndTheDatabase() {
        screen.deviceRecording("d9", "Meeting", "2026-12-02 09:00:00")
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        screen.click("Meeting", R.id.img_edit)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextInputEditText>(R.id.tie_name).setText("Standup")
        dialog.findViewById<View>(R.id.btn_save).performClick()
        screen.waitFor { screen.titles() == listOf("Standup") }
        // single() also checks that renaming added no second row.
        assertEquals("Standup", runBlocking { screen.database.getRecordings() }.single().title)
    }

    @Test
    fun sharesAFileForALocalRecordingAndTheLinkForARemoteOne() {
        val local = screen.deviceRecording("d10", "Meeting", "2026-12-02 09:00:00")
        screen.server.addCall(screen.phone, "c10", "2026-12-01 10:00:00", 2, screen.wav())
        screen.open()
        screen.waitFor { screen.titles().size == 2 }
        screen.click("Meeting", R.id.img_share)
        var chooser: Intent? = null
        screen.waitFor { chooser = shadowOf(screen.activity).nextStartedActivity; chooser != null }
        val file = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // A device recording is shared as a stream URI ending in its file name.
        assertTrue(file.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().endsWith(File(local.path).name))
        screen.click("2026-12-01 10:00:00", R.id.img_share)
        val link = shadowOf(screen.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // A call not yet downloaded is shared as text: the URL of its WAV on the server.
        assertEquals("${screen.server.url}cr/recordings/c10.wav", link.getStringExtra(Intent.EXTRA_TEXT))
        screen.click("2026-12-01 10:00:00", R.id.btn_play)
        val fragments = screen.activity.supportFragmentManager
        // Playing downloads and converts the call, so the player then knows the cached MP3 path.
        screen.waitFor { (fragments.findFragmentByTag("PLAYER") as PlayerFragment?)?.recording?.path == "c10.mp3" }
        (fragments.findFragmentByTag("PLAYER") as PlayerFragment).binding!!.imgShare.performClick()
        screen.waitFor { chooser = shadowOf(screen.activity).nextStartedActivity; chooser != null }
        val played = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The player's share sends the cached MP3 as a content URI under the provider's cache
        // root.
        assertEquals("content://com.ellatec.callrecorder.provider/cache/c10.mp3", played.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString())
    }
}
