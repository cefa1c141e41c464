package app.callback

import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.platforminfo.LibraryVersionComponent

// One class serving several callbacks.
class CallbackAdapter(private val kind: Int):
    LibraryVersionComponent.VersionExtractor<Context>,
    Continuation<Any, Any>, AcknowledgePurchaseResponseListener {

    override fun then(task: Task<Any>): Any {
        // The task is not inspected, so every completion gives the same constant.
        return 403
    }
    override fun extract(context: Context): String {
        // Gives an empty string when applicationInfo is null.
        return context.applicationInfo?.minSdkVersion?.toString().orEmpty()
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        Log.i("BILLING", result.debugMessage)
    }
}
