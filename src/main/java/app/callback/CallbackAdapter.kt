package app.callback

import android.content.Context
import android.database.Cursor
import android.util.JsonReader
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

// One class serving several callbacks; kind picks the variant where they differ.
class CallbackAdapter(private val kind: Int):
    m2.k_2.e_2,
    m5.p.a_2, la.f_2.a_2,
    n9.a_2.a_3,
    Continuation<Any, Any>, AcknowledgePurchaseResponseListener {

    override fun d(event: m2.k_2.d_2, source: m2.k_2?) {
        event.g()
    }

    override fun then(task: Task<Any>): Any {
        // The task is not inspected, so every completion gives the same constant.
        return 403
    }
    override fun b(reader: JsonReader?): Any? {
        return when (kind) {
            // Kind 4 reads through b. Every other kind uses a.
            4 -> n9.a_2.b(reader)
            else -> n9.a_2.a(reader)
        }
    }
    override fun c(context: Context): String {
        // Gives an empty string when applicationInfo is null.
        return context.applicationInfo?.minSdkVersion?.toString().orEmpty()
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        Log.i("BILLING", result.debugMessage)
    }
    override fun apply(input: Any?): Any? {
        return when (kind) {
            // Input must be a Cursor. Kind 1 advances one row and returns column 0 as a Long, or
            // null once rows run out. Other kinds only report whether a row was reached.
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
