package recorder.usecase

import android.webkit.URLUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadRecordingFlow(
    private val dirAndUrl: Pair<File, String>
) {
    suspend fun run(collector: FlowCollector<String>) {
        val request = Request.Builder().url(dirAndUrl.second).build()
        val client = OkHttpClient()
        val response = client.newCall(request).execute()
        // An error answer is no recording: it fails the download, and nothing is saved.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("The recording could not be downloaded: HTTP ${response.code}")
        }

        val fileName = URLUtil.guessFileName(
            dirAndUrl.second,
            response.header("content-disposition"),
            null
        )
        // Falls back to "corrupted" when no name is guessed. Spaces and colons become underscores,
        // so "a b:c.mp3" becomes "a_b_c.mp3".
        var name = "corrupted"
        if (fileName.isNotEmpty()) {
            name = fileName.replace(" ", "_").replace(":", "_")
        }
        val file = File(dirAndUrl.first, name)

        // An existing file of that name counts as downloaded. Its name is emitted and the body is
        // not read.
        if (file.exists()) {
            response.close()
            collector.emit(name)
            return
        }

        // Copies the response body into the file
        val sink = FileOutputStream(file, false)
        // A download that fails part way leaves no file behind, so a later call fetches it again.
        try {
            response.body!!.byteStream().use { it.copyTo(sink) }
        } catch (e: IOException) {
            sink.close()
            file.delete()
            throw e
        }
        // The name is emitted only after the sink is closed.
        withContext(Dispatchers.IO) {
            sink.close()
        }
        collector.emit(name)
    }
}
