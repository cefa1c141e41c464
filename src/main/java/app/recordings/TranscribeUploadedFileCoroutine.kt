package app.recordings

import androidx.lifecycle.viewModelScope
import com.ellatec.recorder.entity.Recording
import kotlinx.coroutines.launch

class TranscribeUploadedFileCoroutine(
    private val viewModel: RecordingsViewModel,
    private val recording: Recording?,
    private val fileName: String
) {

    suspend fun run() {
        // Built from the recording uid, e.g. uid abc gives .../voice_record/abc.mp3.
        val fileUrl =
            "https://uploads.example/voice_record/${recording?.uid}.mp3"
        viewModel.transcribeProd(recording, fileUrl, fileName)
    }

    /** Runs [run] in the view model's scope (the Java callers start it this way). */
    fun launch() = viewModel.viewModelScope.launch { run() }
}
