package app.recordings

import android.util.Log
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeechToTextTask(private val activity: RecordingsActivity) {
    suspend fun execute() {
        val recording = activity.currentRecording
        Log.i("TRANSCRIBE", recording?.path ?: "")
        val code = activity.selectedLanguage?.code
        val path = recording?.path
        // Paths starting with "http" are treated as remote and transcribed directly, with no
        // upload.
        // A recording already transcribed is not uploaded again: its stored transcript is fetched.
        if (path != null && (path.startsWith("http") || recording.transcription.isNotEmpty())) {
            activity.viewModel.transcribeProd(recording, path,
                code ?: ""
            )
        } else {
            val s3UploadClient = activity.viewModel.s3Client
            // Without an S3 client, local recordings are neither uploaded nor transcribed, and
            // the failure is reported.
            if (s3UploadClient != null) {
                val transferUtility =
                    TransferUtility.builder()
                        .s3Client(s3UploadClient)
                        .context(
                            activity.applicationContext
                        )
                        .build()
                val cachePath = activity.cacheDir
                // The upload runs on the IO dispatcher, so file and network work stays off the
                // caller's thread.
                withContext(
                    Dispatchers.IO,
                    UploadFileToBucket(
                        recording,
                        cachePath,
                        transferUtility,
                        activity.viewModel,
                        code ?: "", null
                    ) as suspend CoroutineScope.() -> Unit
                )
            } else {
                UploadErrorCoroutine(activity.viewModel).run()
            }
        }
    }
}
