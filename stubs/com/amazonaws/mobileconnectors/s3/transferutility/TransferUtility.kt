// Stand-in for the AWS Android SDK's TransferUtility (aws-android-sdk-s3, not served): an upload copies the file into
// the default bucket's local folder (see AmazonS3Client) on a background thread and reports to the observer's listener.
package com.amazonaws.mobileconnectors.s3.transferutility

import android.content.Context
import com.amazonaws.services.s3.AmazonS3Client
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class TransferUtility private constructor() {
    class Builder {
        fun s3Client(client: AmazonS3Client) = this
        fun context(context: Context) = this
        fun build() = TransferUtility()
    }

    /** As the SDK's, it takes no null file: a null from Java throws at once. */
    fun upload(key: String, file: File): TransferObserver {
        val observer = TransferObserver(ids.incrementAndGet(), file.length())
        thread(isDaemon = true) {
            observer.finish(runCatching { file.copyTo(AmazonS3Client.bucket(DEFAULT_BUCKET).resolve(key), true) }.exceptionOrNull())
        }
        return observer
    }

    companion object {
        /** The bucket of the app's uploads; their public URLs are https://uploads.example/<key>. */
        const val DEFAULT_BUCKET = "uploads"
        private val ids = AtomicInteger()

        @JvmStatic
        fun builder() = Builder()
    }
}

enum class TransferState { IN_PROGRESS, COMPLETED, FAILED }

interface TransferListener {
    fun onStateChanged(id: Int, state: TransferState)
    fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long)
    fun onError(id: Int, ex: Exception)
}

/** Reports the end of its transfer to the listener, whether it is set before or after the transfer ends. */
class TransferObserver(val id: Int, private val bytesTotal: Long) {
    private var listener: TransferListener? = null
    private var result: Result<Unit>? = null

    @Synchronized
    fun setTransferListener(listener: TransferListener) {
        this.listener = listener
        report()
    }

    @Synchronized
    internal fun finish(error: Throwable?) {
        result = if (error == null) Result.success(Unit) else Result.failure(error)
        report()
    }

    private fun report() {
        val listener = listener ?: return
        val error = (result ?: return).exceptionOrNull()
        if (error == null) {
            listener.onProgressChanged(id, bytesTotal, bytesTotal)
            listener.onStateChanged(id, TransferState.COMPLETED)
        } else {
            listener.onError(id, error as? Exception ?: Exception(error))
            listener.onStateChanged(id, TransferState.FAILED)
        }
    }
}
