// Stand-in for the credentials library's HiddenActivity (androidx.credentials:credentials-play-services-auth), whose members MultiCallback reads under their minified names: a is the receiver of the result, a(...) reports a failure to it.
package androidx.credentials.playservices

import android.app.Activity
import android.os.ResultReceiver
import androidx.core.os.bundleOf

class HiddenActivity : Activity() {
    var a: ResultReceiver? = null

    fun a(receiver: ResultReceiver, type: String, message: String) {
        receiver.send(RESULT_CANCELED, bundleOf("type" to type, "message" to message))
        finish()
    }
}
