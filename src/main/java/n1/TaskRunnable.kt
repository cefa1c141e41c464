package n1

import android.util.Log
import androidx.fragment.app.strictmode.Violation
import c5.TransportPriority
import ca.ValueProvider
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import app.tasks.ProviderSet
import f5.RuntimeExecutor
import f5.TransportImpl
import f9.ScheduledFutureWrapper
import j5.LogTags
import java.util.concurrent.CountDownLatch
import q9.TransportHolder
import qa.Entry
import qa.EntryHandler

/**
 * Runs one of several small tasks; [type] selects the task and
 * [first] and [second] carry its arguments.
 */
class TaskRunnable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    override fun run() {
        // Each branch casts first and second to fixed types, so a mismatched pair throws
        // ClassCastException. Any unlisted type, including 4, reaches the last branch.
        when (this.type) {
            0 -> {
                val string = this.first as String?
                val violation = this.second as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + string, violation)
                // Rethrowing after logging makes the violation escape run() and fail the thread
                // running this task.
                throw violation
            }
            1 -> {
                val providerSet = this.first as ProviderSet
                val provider = this.second as ValueProvider<*>
                synchronized(providerSet) {
                    // While values is null the provider is queued unresolved; after that it is
                    // resolved with get() at once. The lock keeps the check and the add atomic.
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider)
                    } else {
                        providerSet.values.add(provider.get())
                    }
                }
            }
            2 -> {
                val runnable = this.first as Runnable
                val completer = this.second as ScheduledFutureWrapper.Completer
                // Only an Exception reaches onFailure; an Error from the runnable escapes run()
                // and neither callback fires.
                try {
                    runnable.run()
                    (completer as ScheduledFutureWrapper.DelegatingCompleter).outer.onSuccess(null)
                } catch (e: Exception) {
                    (completer as ScheduledFutureWrapper.DelegatingCompleter).outer.onFailure(e)
                }
            }
            3 -> {
                val holder = this.first as TransportHolder
                val countDownLatch = this.second as CountDownLatch
                try {
                    val eventTransport = holder.transport
                    val jobReference = TransportPriority.HIGHEST
                    if (eventTransport is TransportImpl<*>) {
                        val transport = eventTransport.context.withPriority(jobReference)
                        RuntimeExecutor.getInstance().uploader.upload(transport, 1)
                    } else {
                        val tag = LogTags.forName("ForcedSender")
                        // Priority 5 is Log.WARN, matching the Log.w call below.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", eventTransport))
                        }
                    }
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released regardless.
                }
                // This sits outside the try, so waiters are released even when the upload throws.
                countDownLatch.countDown()
            }
            5 -> {
                val firebaseMessaging = this.first as FirebaseMessaging
                val taskCompletionSource = this.second as TaskCompletionSource<Any?>
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            else -> (this.first as EntryHandler).handle(this.second as Entry)
        }
    }
}
