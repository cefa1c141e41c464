/*
 * Handles the transcribe action for one recording row. It logs an analytics event tagged with the
 * recording type and stores the recording and its row on the activity. Then it opens the language
 * dialog.
 */
package app.recordings

import android.os.Bundle
import app.util.ListUtils
import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlin.jvm.internal.Lambda

class TranscribeRecordingAction(private val activity: RecordingsActivity) : Lambda<Unit>(2),
    Function2<Recording, Int, Unit> {
    override fun invoke(recording: Recording, index: Int) {
        // The capacity is only a sizing hint; a single key is stored.
        val bundle = Bundle(3)
        // Type 1 is logged as call; every other type is logged as voice.
        if (recording.type == 1) {
            bundle.putString("recordType", "call")
        } else {
            bundle.putString("recordType", "voice")
        }
        activity.getAnalytics(activity).firebase.logEvent(bundle, "and_recordings_ButtonTranscribe")
        // The dialogs transcribe this recording, and its transcript reopens the player at this row.
        activity.currentRecording = recording
        activity.playingPosition = index
        ListUtils.showLayoutDialog(activity.supportFragmentManager, LanguageDialogInflater(activity))
    }
}
