package app.coroutines

import android.os.CancellationSignal
import kh.a2_2
import kh.m1

internal class CancellationHandler(
    private val signal: CancellationSignal,
    continuation: a2_2<Unit?>
) : (Throwable?) -> Unit {
    private val continuation: m1 = continuation

    /**
     * Ignores the throwable: cancels the signal, then calls i(null) on the continuation.
     */
    override fun invoke(e: Throwable?) {
        signal.cancel()
        continuation.i(null)
    }
}
