/*
 * Default recording callback that ignores both the recording and the position.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording

internal object NoOpRecordingCallback : (Recording, Int) -> Unit {
    override fun invoke(recording: Recording, position: Int): Unit = Unit
}
