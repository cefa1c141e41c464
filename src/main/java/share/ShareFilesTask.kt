/*
 * Shares a list of files. A single path is handed to ShareFileAction through
 * AppUtils.runOffMainThread. Several paths are resolved to URIs, given a common MIME type and sent
 * together through the chooser with ACTION_SEND_MULTIPLE. Errors are reported the same way as in
 * ShareFileAction.
 */
package share

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.TransactionTooLargeException
import androidx.fragment.app.FragmentActivity
import com.ellatec.callrecorder.R
import files.MimeTypes
import app.util2.AppUtils
import util.ErrorReporter

class ShareFilesTask(val activity: FragmentActivity, val paths: ArrayList<String>) : () -> Unit {
    /**
     * Passed to getFileUri for each path, which forwards it to ErrorReporter.getUriForPath.
     */
    val applicationId = "com.ellatec.callrecorder"
    override fun invoke() {
        // One file goes through the single-item ACTION_SEND route instead of the multiple-item one
        // built below.
        if (paths.size == 1) {
            AppUtils.runOffMainThread(ShareFileAction(activity, paths.first(), applicationId))
            return
        }
        val uriPaths = ArrayList<String>()
        val uris = ArrayList<Uri>(paths.size)
        val iterator = paths.iterator()
        while (iterator.hasNext()) {
            val path = iterator.next()
            // A single unresolvable path cancels the whole share
            val uri = activity.getFileUri(path, applicationId) ?: return
            // URI paths are kept alongside the URIs so a common MIME type can be computed from
            // them.
            uriPaths.add(uri.path!!)
            uris.add(uri)
        }
        var mimeType = MimeTypes.getMimeType(uriPaths)
        // An empty or wildcard result from the URI paths falls back to a type computed from the
        // original file paths.
        if (mimeType.isEmpty() || "*/*" == mimeType) mimeType = MimeTypes.getMimeType(paths)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = mimeType
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)))
        } catch (ex: ActivityNotFoundException) {
            ErrorReporter.toast(activity, R.string.no_app_found)
        } catch (ex: RuntimeException) {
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
