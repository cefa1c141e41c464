/*
 * Plays the tapped recording by passing its list index and the recording to the activity's
 * playRecording, with null as the third argument.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlin.jvm.internal.Lambda

class RecordingIndexAction(private val activity: RecordingsActivity) : Lambda<Unit>(2),
    Function2<Recording, Int, Unit> {
    override fun invoke(recording: Recording, index: Int) {

        activity.playRecording(index, recording, null)
    }
}
