/*
 * Checks shared helpers under Robolectric. showDialog builds a non-cancelable AlertDialog whose
 * buttons each run only their own handler and close it. ErrorReporter.getUriForPath passes content
 * URIs through unchanged and maps files under the storage directory to the app's file provider.
 * ErrorReporter.toast called from a worker thread is shown once the main looper runs.
 */
package app.util

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ellatec.callrecorder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.ErrorReporter

/** The rules the screens' dialogs, shares and error toasts rest on. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh activity for each call so every dialog starts clean. Returns the handlers
     * that ran after the given button was clicked and the looper idled, once it has checked that
     * the dialog was not cancelable and is now closed.
     */
    private fun click(which: Int): List<String> {
        val clicked = mutableListOf<String>()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().showDialog {
            positiveButton("Yes") { clicked += "yes" }
            negativeButton("No") { clicked += "no" }
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        return clicked
    }

    @Test
    fun dialogButtonsRunTheirOwnHandlers() {
        assertEquals(listOf("yes"), click(DialogInterface.BUTTON_POSITIVE))
        assertEquals(listOf("no"), click(DialogInterface.BUTTON_NEGATIVE))
    }

    @Test
    fun contentUrisStayAndFilesGoThroughTheFileProvider() {
        val media = "content://media/external/audio/media/7"
        assertEquals(media, ErrorReporter.getUriForPath(app, media, app.packageName).toString())
        val file = ErrorReporter.getStorageDirectory(app) + "/Music/Recordings/a.wav"
        // The storage directory prefix becomes the provider's external root, and
        // Music/Recordings/a.wav is kept as the rest of the path.
        assertEquals("content://com.ellatec.callrecorder.provider/external/Music/Recordings/a.wav",
            ErrorReporter.getUriForPath(app, file, app.packageName).toString())
    }

    @Test
    fun toastFromAWorkerThreadShowsOnTheMainThread() {
        // The worker is joined before the looper idles, so the toast request is already queued;
        // the toast only appears once the main looper runs it.
        Thread { ErrorReporter.toast(app, R.string.app_name) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Call Recorder", ShadowToast.getTextOfLatestToast())
    }
}
