/*
 * Shares one file through the system chooser when invoked. The path is resolved to a URI, and a
 * MIME type is derived with fallbacks. The chooser is then launched with read access granted.
 * Launch failures become toasts or error dialogs rather than exceptions.
 */
package share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.TransactionTooLargeException
import com.simplemobiletools.commons.extensions.getMimeType
import com.ellatec.callrecorder.R
import util.ErrorReporter

class ShareFileAction(
    val activity: Activity, val path: String, val applicationId: String
) : () -> Unit {
    override fun invoke() {
        // A null URI ends the share quietly here, because getFileUri has already shown an error or
        // a toast.
        val uri: Uri = activity.getFileUri(path, applicationId) ?: return
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // MIME type: from the given path, then from the URI's path, then from the content resolver
        var mimeType = path.getMimeType()
        if (mimeType.isEmpty()) {
            mimeType = uri.path?.getMimeType() ?: ""
            if (mimeType.isEmpty()) {
                mimeType = try {
                    activity.contentResolver.getType(uri) ?: ""
                } catch (ignored: IllegalStateException) {
                    ""
                }
            }
        }
        intent.type = mimeType
        // Grants the app the user picks temporary read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)))
        } catch (ex: ActivityNotFoundException) {
            ErrorReporter.toast(activity, R.string.no_app_found)
        } catch (ex: RuntimeException) {
            // An oversized payload arrives as a RuntimeException whose cause is
            // TransactionTooLargeException, so it gets its own message instead of the generic
            // error.
            if (ex.cause is TransactionTooLargeException) {
                ErrorReporter.toast(activity, R.string.maximum_share_reached)
            } else {
                ErrorReporter.showError(activity, ex)
            }
        } catch (ex: Exception) {
            ErrorReporter.showError(activity, ex)
        }
    }
}
