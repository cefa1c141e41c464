/*
 * Two-argument callback on a Recording and position that does nothing.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording

object NoOpBiResultAction : Function2<Recording, Int, Unit> {
    override fun invoke(ignoredRecording: Recording, ignoredPosition: Int) {

    }
}
