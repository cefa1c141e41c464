package recorder.usecase

import android.webkit.URLUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DownloadRecordingFlow(
    private val dirAndUrl: Pair<File, String>
) {
    suspend fun run(collector: FlowCollector<String>) {
        val requestBuilder = ci.y_2.a_2()
        requestBuilder.d(dirAndUrl.second)
        val request = ci.y_2(requestBuilder)
        val client = ci.w_2()
        val call = gi.e_2(client, request, false)

        // Runs the request synchronously, registered as in-flight on the client's dispatcher
        check(call.u.compareAndSet(false, true)) { "Already Executed" }
        call.f.h()
        call.v = ki.i_2.a.g()
        val response = try {
            val dispatcher = call.a.a
            synchronized(dispatcher) {
                dispatcher.d.add(call)
            }
            call.f()
        } finally {
            val dispatcher = call.a.a
            synchronized(dispatcher) {
                if (!dispatcher.d.remove(call)) {
                    throw AssertionError("Call wasn't in-flight!")
                }
            }
            dispatcher.c()
        }

        val fileName = URLUtil.guessFileName(
            dirAndUrl.second,
            ci.a0_2.b(response, "content-disposition"),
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
            collector.emit(name)
            return
        }

        // Copies the response body into the file
        val sink = ci.b_2.b(pi.w_2(FileOutputStream(file, false), pi.h0_2()))
        val source = response.u.e()
        // Copies at most 8192 bytes per pass until the source returns -1.
        while (source.A0(sink.b, 8192L) != -1L) {
            sink.b()
        }
        // The name is emitted only after the sink is closed.
        withContext(Dispatchers.IO) {
            sink.close()
        }
        collector.emit(name)
    }
}
