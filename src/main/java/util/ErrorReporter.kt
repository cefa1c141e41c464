package util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.FileProvider
import app.util.showToast
import com.ellatec.callrecorder.R
import java.io.File

/**
 * Tells the user how an action ended. Callable from any thread: shares run off the main thread, so
 * the toast is posted to it.
 */
object ErrorReporter {
    fun toast(context: Context, id: Int) = post(Toast.LENGTH_SHORT, context, context.getString(id))

    fun show(context: Context, id: Int) = toast(context, id)

    fun showError(context: Context, t: Throwable) =
        post(Toast.LENGTH_LONG, context, context.getString(R.string.error_occurred, t.toString()))

    fun report(context: Context, t: Throwable) = showError(context, t)

    /**
     * A content:// path is already a URI; a file is served by the app's FileProvider
     * ("<applicationId>.provider"). A bare file name is a call recording's, kept in the cache folder
     * (where the player reads it).
     */
    fun getUriForPath(context: Context, path: String, applicationId: String): Uri? =
        if (path.startsWith("content://")) Uri.parse(path)
        else FileProvider.getUriForFile(context, "$applicationId.provider",
            File(path).takeIf { it.isAbsolute } ?: File(context.cacheDir, path))

    /**
     * The root of the shared storage, such as /storage/emulated/0.
     */
    fun getStorageDirectory(context: Context): String = Environment.getExternalStorageDirectory().absolutePath

    private fun post(length: Int, context: Context, text: String) {
        Handler(Looper.getMainLooper()).post { showToast(length, context, text) }
    }
}
