package recorder.data

/**
 * What a download or conversion changed in the recording [id]: its file, size and duration.
 */
class RecordingParams(var id: String = "", var fileName: String = "", var size: Int = 0, var duration: Int = 0)
