/*
 * Called as a no-argument function, it streams the map in its insertion order through a buffered
 * UTF-8 writer, then shows a toast on the given activity.
 */
package recorder.ui

import android.app.Activity
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import util.ErrorReporter
import com.ellatec.callrecorder.R

// Writes each setting as a "key=value" line to the stream, then reports success.
class SettingsExportWriter(
    private val outputStream: OutputStream,
    private val activity: Activity,
    private val settingsToExport: LinkedHashMap<String, Any>,
) : Function0<Unit> {
    override operator fun invoke() {
        // `use` flushes and closes the writer and the underlying stream, even on failure; if
        // writing throws, the toast below is never reached.
        BufferedWriter(OutputStreamWriter(outputStream, Charsets.UTF_8), 8192).use { writer ->
            for ((key, value) in settingsToExport) {
                // The value is formatted with toString, so key "a" with value 5 becomes "a=5".
                val line = "$key=$value"
                writer.write(line)
                writer.newLine()
            }
        }

        ErrorReporter.toast(
            activity,
            R.string.settings_exported_successfully
        )
    }
}
