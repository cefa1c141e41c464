package app.recordings

import com.ellatec.recorder.entity.Recording

object NoOpBiResultAction : Function2<Recording, Int, Unit> {
    override fun invoke(p1: Recording, p2: Int) {

    }
}
