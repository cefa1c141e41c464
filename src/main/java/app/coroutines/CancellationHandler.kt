package app.coroutines

import android.os.CancellationSignal
import kotlinx.coroutines.AbstractCoroutine as a2_2
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job as m1

@OptIn(InternalCoroutinesApi::class)
internal class CancellationHandler(
    private val signal: CancellationSignal,
    continuation: a2_2<Unit?>
) : (Throwable?) -> Unit {
    private val continuation: m1 = continuation

    /**
     * Ignores the throwable: cancels the signal, then the continuation.
     */
    override fun invoke(e: Throwable?) {
        signal.cancel()
        continuation.cancel(null)
    }
}
