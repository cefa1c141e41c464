/*
 * Shares a recording after logging an analytics share event. Recordings with a file are shared as
 * a file by a task run off the main thread; other recordings have their path string shared as
 * text.
 */
package app.recordings

import android.os.Bundle
import app.media.MediaUtils
import share.ShareFilesTask
import app.util2.runOffMainThread
import app.util.shareText
import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlin.jvm.internal.Lambda

class ShareRecordingAction(private val activity: RecordingsActivity) :
    Lambda<Unit>(1), (Recording) -> Unit {

    override fun invoke(recording: Recording) {

        val recordAnalytics = activity.getAnalytics(activity)
        val firebase = recordAnalytics.firebase
        val params = Bundle(3)
        if (recording.type == 1) {
            params.putString("recordType", "call")
        } else {
            params.putString("recordType", "voice")
        }
        firebase.logEvent(params, "and_recordings_ButtonShare")

        // Any nonzero hasFile counts as having a file.
        if (recording.hasFile != 0) {
            var s = recording.path
            // An empty path falls back to the media content URI built from the recording's ID, so
            // the share list has exactly one entry.
            if (s.isEmpty()) {
                val contentUri = MediaUtils.contentUriForId(recording.id.toLong())
                s = contentUri.toString()
            }
            val filePaths = arrayListOf(s)
            val share = ShareFilesTask(activity, filePaths)
            runOffMainThread(share)
        } else {
            val path = recording.path
            shareText(activity, path)
        }
    }
}
