/*
 * Converts an audio file to MP3 with FFmpegKit, taking the input and output paths from args. It
 * builds a command string, splits it into arguments while honouring single and double quotes, runs
 * the session, and emits the size and time from the first statistics entry when the run succeeds.
 */
package recorder.usecase

import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKitConfig
import kotlinx.coroutines.flow.FlowCollector
import com.arthenica.ffmpegkit.FFmpegSession

class ConvertRecordingFlow(
    private val args: Pair<String, String>
) {
    suspend fun run(collector: FlowCollector<Pair<Long, Int>>) {
        // The paths go in unquoted, so "-i a.wav -acodec libmp3lame b.mp3" becomes the five
        // arguments -i, a.wav, -acodec, libmp3lame, b.mp3, while a path with a space splits unless
        // it carries its own quotes.
        val command = "-i ${args.first} -acodec libmp3lame ${args.second}"
        val commandArgs = mutableListOf<String>()
        var curSb = StringBuilder()

        // Quote states are tracked separately so a quote of one kind inside the other is kept as a
        // literal character.
        var inQuote = false
        var inDoubleQuote = false

        command.forEachIndexed { i, c ->
            val prevCh = if (i > 0) command[i - 1] else null

            when (c) {
                ' ' -> {
                    // Outside quotes a space ends the argument, and repeated spaces add no empty
                    // arguments.
                    if (inQuote || inDoubleQuote) {
                        curSb.append(c)
                    } else if (curSb.isNotEmpty()) {
                        commandArgs.add(curSb.toString())
                        curSb = StringBuilder()
                    }
                }

                '\'' -> {
                    // A quote after a backslash is kept literally, and the backslash stays too
                    // because the else branch appended it; otherwise the quote only toggles state
                    // and is dropped, so 'a b' becomes the single argument a b.
                    if (prevCh == null || prevCh != '\\') {
                        if (inQuote) {
                            inQuote = false
                        } else if (inDoubleQuote) {
                            curSb.append(c)
                        } else {
                            inQuote = true
                        }
                    } else curSb.append(c)
                }

                '"' -> {
                    if (prevCh == null || prevCh != '\\') {
                        if (inDoubleQuote) {
                            inDoubleQuote = false
                        } else if (inQuote) {
                            curSb.append(c)
                        } else {
                            inDoubleQuote = true
                        }
                    } else curSb.append(c)
                }

                else -> curSb.append(c)
            }
        }
        // Flushes the last argument, which has no trailing space to end it.
        if (curSb.isNotEmpty()) {
            commandArgs.add(curSb.toString())
        }

        val session = FFmpegSession.create(commandArgs.toTypedArray())
        FFmpegKitConfig.ffmpegExecute(session)

        val returnCode = session.returnCode

        // Only return code 0 emits a value; code 255 is logged as a cancel, and any other code or
        // a null code is logged as a failure, with nothing emitted.
        if (returnCode != null && returnCode.value == 0) {
            Log.i("FFMPEG", "Success")
            // An empty statistics list makes first() throw.
            val size = session.statistics.first().size
            val dur = session.statistics.first().time

            collector.emit(Pair(size, dur))

        } else if (returnCode != null && returnCode.value == 255) {
            Log.i("FFMPEG", "Cancel")
        } else {
            Log.i(
                "FFMPEG", String.format(
                    "Command failed with state %s and rc %s.%s",
                    session.state, returnCode, session.failStackTrace
                )
            )
        }
    }
}
