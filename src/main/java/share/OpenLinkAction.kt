/*
 * Opens the URL through an ACTION_VIEW intent when invoked as a no-argument function. Launch
 * failures become user-facing messages instead of exceptions.
 */
package share

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.ellatec.callrecorder.R
import util.ErrorReporter
import recorder.ui.RecorderActivity

class OpenLinkAction(val activity: RecorderActivity, val url: String) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            activity.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // No installed app can handle the VIEW intent.
            ErrorReporter.toast(activity, R.string.no_browser_found)
        } catch (ex: Exception) {
            ErrorReporter.showError(activity, ex)
        }
    }
}
