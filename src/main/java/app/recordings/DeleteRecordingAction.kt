/*
 * Logs an analytics delete event tagged with the recording kind, then shows a delete dialog built
 * for the tapped recording and its list position.
 */
package app.recordings

import android.os.Bundle
import app.util.showDialog
import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlin.jvm.internal.Lambda

class DeleteRecordingAction(private val activity: RecordingsActivity) : Lambda<Unit>(2),
    Function2<Recording, Int, Unit> {
    override fun invoke(recording: Recording, index: Int) {
        val recordAnalytics = activity.getAnalytics(activity)
        val bundle = Bundle(3)
        // Type 1 is tagged as a call; any other type value, 0 included, is tagged as voice.
        if (recording.type == 1) {
            bundle.putString("recordType", "call")
        } else {
            bundle.putString("recordType", "voice")
        }
        recordAnalytics.firebase.logEvent(bundle, "and_recordings_ButtonDelete")
        activity.showDialog(
            DeleteDialogBuilder(activity, recording, index))
    }
}
