package app.recordings

import com.ellatec.callrecorder.BuildConfig
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging

internal class LoggingInstaller() : (Logging.Config) -> Unit {
    /**
     * Logs every request and response in full, headers and bodies included.
     * A release build logs nothing.
     */
    override fun invoke(request: Logging.Config) {
        request.logger = Logger.DEFAULT
        request.level = LogLevel.ALL
        if (!BuildConfig.DEBUG) request.level = LogLevel.NONE
    }
}
