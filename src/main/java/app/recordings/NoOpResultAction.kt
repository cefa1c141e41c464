/*
 * Same no-op shape as NoOpBiResultAction, ignoring recording and position.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording

object NoOpResultAction : Function2<Recording, Int, Unit> {
    override fun invoke(ignoredRecording: Recording, ignoredPosition: Int) {

    }
}
