/*
 * Bundles a Firebase version extractor, a Tasks continuation, a billing acknowledgement listener
 * and a standalone apply method in one object. Only apply looks at kind.
 */
package app.callback

import android.content.Context
import android.database.Cursor
import android.util.JsonReader
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.platforminfo.LibraryVersionComponent

// One class serving several callbacks; kind picks the variant where they differ.
class CallbackAdapter(private val kind: Int):
    LibraryVersionComponent.VersionExtractor<Context>,
    Continuation<Any, Any>, AcknowledgePurchaseResponseListener {

    override fun then(task: Task<Any>): Any {
        // Ignores the task and its outcome and returns the same constant every time.
        return 403
    }
    override fun extract(context: Context): String {
        // A null applicationInfo gives an empty string instead of throwing.
        return context.applicationInfo?.minSdkVersion?.toString().orEmpty()
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        Log.i("BILLING", result.debugMessage)
    }
    fun apply(input: Any?): Any? {
        return when (kind) {
            // Kind 1 advances the cursor and returns column 0 as a Long, or null once no row
            // remains. Any other kind only advances the cursor and reports whether a row existed.
            // Input must be a Cursor, or the cast throws.
            1 -> {
                val cursor = input as Cursor
                if (cursor.moveToNext()) {
                    cursor.getLong(0)
                } else {
                    null
                }
            }
            else -> (input as Cursor).moveToNext()
        }
    }
}
