/*
 * Callback taking a String and a Recording that performs no action.
 */
package app.recordings

import com.ellatec.recorder.entity.Recording

object NoOpStringAndResultAction : Function2<String, Recording, Unit> {
    override fun invoke(string: String, recording: Recording) {

    }
}
