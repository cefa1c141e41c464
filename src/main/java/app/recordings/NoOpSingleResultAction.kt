/*
 * Single-argument Recording callback that ignores its input and returns Unit.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording

object NoOpSingleResultAction : Function1<Recording, Unit> {
    override fun invoke(ignoredRecording: Recording) {

    }
}
