/*
 * A completion handler that, on any call, cancels the Android CancellationSignal and then the
 * given coroutine, which it keeps only as a Job.
 */
package app.coroutines

import android.os.CancellationSignal
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
internal class CancellationHandler(
    private val signal: CancellationSignal,
    continuation: AbstractCoroutine<Unit?>
) : (Throwable?) -> Unit {
    private val continuation: Job = continuation

    /**
     * Ignores the throwable: cancels the signal, then the continuation.
     */
    override fun invoke(e: Throwable?) {
        signal.cancel()
        // A null cause makes the Job use its default CancellationException.
        continuation.cancel(null)
    }
}
