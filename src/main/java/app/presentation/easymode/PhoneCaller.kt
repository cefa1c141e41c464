package app.presentation.easymode

import android.content.Context
import android.content.Intent
import android.net.Uri

object PhoneCaller {
    /** Calls the number straight away (needs CALL_PHONE). */
    fun dial(context: Context, number: String) {
        context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
