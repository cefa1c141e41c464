package recorder.data

/**
 * What a download or conversion changed in the recording [id]: its file, size and duration.
 * The path update reads them as directory, quality and format.
 */
class RecordingParams(var id: String = "", var fileName: String = "", var size: Int = 0, var duration: Int = 0) {
    val directory get() = fileName
    val quality get() = size
    val format get() = duration
}
