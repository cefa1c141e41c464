/*
 * Recording-and-position callback whose empty body ignores both arguments.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording

object NoOpTranscriptionCallback : Function2<Recording, Int, Unit> {
    override fun invoke(ignoredRecording: Recording, ignoredPosition: Int) {
    }
}
