package app.domain.usecases

/** A new title (or transcription file name) for the recording [recordId]. */
class RecordTitleEdit(val title: String, val recordId: String)
