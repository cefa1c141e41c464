package app.recordings

/** Once the new title is stored, shows the stored list again. */
internal class UpdateTitleRecordSuspend(private val viewModel: RecordingsViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) = UpdateTitleRecordJob(viewModel).run()
}
