// Stand-in for ffmpeg-kit's FFmpegKitConfig (com.arthenica:ffmpeg-kit): runs "-i <wav> ... <mp3>" by encoding the WAV to MP3 with jump3r (LAME).
package com.arthenica.ffmpegkit

import de.sciss.jump3r.lowlevel.LameEncoder
import java.io.File
import java.io.FileOutputStream
import javax.sound.sampled.AudioSystem

object FFmpegKitConfig {

    /**
     * Reads the input after -i and writes MP3 to the last argument, whatever codec is named. As
     * with ffmpeg, the run ends COMPLETED with return code 0; an error ends it FAILED, with its
     * stack trace.
     */
    @JvmStatic
    fun ffmpegExecute(session: FFmpegSession) {
        session.state = SessionState.RUNNING
        try {
            val args = session.arguments
            val output = File(args.last())
            var frames = 0L
            val rate = AudioSystem.getAudioInputStream(File(args[args.indexOf("-i") + 1])).use { wav ->
                FileOutputStream(output).use { mp3Out ->
                    val encoder = LameEncoder(
                        wav.format, LameEncoder.BITRATE_AUTO, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false
                    )
                    val pcm = ByteArray(encoder.getPCMBufferSize())
                    val mp3 = ByteArray(encoder.getMP3BufferSize())
                    while (true) {
                        val read = wav.read(pcm)
                        if (read <= 0) break
                        frames += read / wav.format.frameSize
                        mp3Out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3))
                    }
                    mp3Out.write(mp3, 0, encoder.encodeFinish(mp3))
                    encoder.close()
                }
                wav.format.frameRate
            }
            session.statistics += Statistics(output.length(), (frames * 1000 / rate).toInt())
            session.returnCode = ReturnCode(0)
            session.state = SessionState.COMPLETED
        } catch (e: Exception) {
            session.failStackTrace = e.stackTraceToString()
            session.state = SessionState.FAILED
        }
    }
}
