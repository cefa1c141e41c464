package app.recordings

object NoOpStringAndResultAction : Function2<String, Recording, Unit> {
    override fun invoke(string: String, recording: Recording) {

    }
}
