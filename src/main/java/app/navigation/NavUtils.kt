package app.navigation

import android.os.Bundle

import androidx.activity.a0_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.lokalise.sdk.R

import d6.c_2

import kh.d2_2
import kh.m1
import kh.u_2
import kh.v_2
import kh.z_2

import kotlin.coroutines.Continuation

import ph.f_2

import pi.h_2

import q3.b_2

import ra.f0_2

import u1.i_2
import u1.n0_2

/**
 * A single class serves several callback interfaces. It has no fields, so the shared instances
 * below can be used from many callers at once.
 */
class NavUtils() : SuccessContinuation<Bundle?, Bundle?>, TaskContinuation<Any?, Any?>, f0_2 {

    constructor(channel: io.ktor.utils.io.a_2) : this() {
        channel.K()
        channel.x().b
    }

    companion object {
        /**
         * Styleable attributes of RecyclerView.
         */
        @JvmField
        val recyclerViewAttrs: IntArray = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
        )

        /**
         * Every instance behaves the same, so this and SHARED_INSTANCE can be handed out instead
         * of new objects.
         */
        @JvmField
        val DEFAULT_INSTANCE : NavUtils = NavUtils()

        @JvmStatic
        fun rangeEquals(
            segment: ByteArray,
            segmentPos: Int,
            bytes: ByteArray,
            bytesPos: Int,
            bytesLimit: Int,
        ): Boolean
    {
        // Nothing is bounds-checked here, so a range past either array's end throws
        // ArrayIndexOutOfBoundsException. A bytesLimit of 0 always returns true. For example,
        // segmentPos 2, bytesPos 0 and bytesLimit 3 compare segment[2..4] with bytes[0..2].
        for (i in 0 until bytesLimit) {
            if (segment[i + segmentPos] != bytes[i + bytesPos]) {
                return false
            }
        }

        return true
    }

        @JvmField
        val UNDEFINED_MARKER : b_2 = b_2("UNDEFINED", 5)

        @JvmField
        val REUSABLE_CLAIMED_MARKER : b_2 = b_2("REUSABLE_CLAIMED", 5)

        @JvmField
        val SHARED_INSTANCE : NavUtils = NavUtils()

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing the two values gives a negative result if either is negative, so one test
            // covers both. Writing size - offset instead of offset + byteCount avoids Long
            // overflow. For example, size 10, offset 4 and byteCount 7 throws, because 6 < 7.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Walks up the tree of fragments and their parents, in order to find the navigation
         * controller. If the navigation controller cannot be found, an exception is thrown.
         */
        @JvmStatic
        fun findNavController(fragment: Fragment): i_2 {
            var currentFragment: Fragment? = fragment
            while (currentFragment != null) {
                if (currentFragment is NavHostFragment) {
                    return currentFragment.d0()
                }
                // A NavHostFragment reached through the current fragment also ends the walk, not
                // only the current fragment itself.
                currentFragment.s().y?.let { childFragment ->
                    if (childFragment is NavHostFragment) {
                        return childFragment.d0()
                    }
                }
                // This becomes null above the topmost fragment, which ends the loop.
                currentFragment = currentFragment.J
            }

            // Fall back to the fragment's own view, then to the window of a dialog fragment.
            fragment.U?.let { return n0_2.a(it) }
            (fragment as? DialogFragment)?.w0?.window?.decorView?.let {
                return n0_2.a(it)
            }

            // This is reached only after the parent walk and both view fallbacks find nothing.
            throw IllegalStateException("Fragment ${fragment} does not have a NavController set")
        }

        /**
         * The comparison is case-sensitive, so "get" counts as not GET.
         */
        @JvmStatic
        fun isNotGetOrHead(method: String) = method != "GET" && method != "HEAD"

    /**
     * Returns the receiver's fallback value when [defaultValue] is the sentinel -1234567890,
     * otherwise [defaultValue].
     */
    @JvmStatic
        fun valueOrDefault(
            deferrable : h_2,
            defaultValue: Int,
        ): Int = if (defaultValue == -1234567890) deferrable.f() else defaultValue

    /**
     * Resumes [continuation] with [result]. A dispatched continuation goes through its dispatcher
     * or the current event loop; if its job is already cancelled, it is resumed with the
     * cancellation exception instead.
     */
    @JvmStatic
        fun <T> dispatchResume(
            continuation : Continuation<T>,
            result : Result<T>,
            onCancellation : ((Throwable) -> Unit)?
        ) {
        when (continuation) {
        is f_2 -> {
            val exception = result.exceptionOrNull()
            // On success, the value is wrapped together with onCancellation when a handler is
            // given. A failure is always wrapped with its exception.
            val state : Any? = if (exception == null) {
                if (onCancellation == null) result.getOrNull()
                else v_2(result.getOrNull(), onCancellation)
            } else u_2(exception, false)

            val delegate = continuation.e
            val context = continuation.context
            val dispatcher = continuation.d

            if (dispatcher.J0(context)) {
                // save the result to dispatch later
                continuation.f = state
                continuation.c = 1
                dispatcher.H0(continuation.context, continuation)
            } else {
                // The dispatch was declined, it means that we can execute the coroutine
                // right now.
                val eventLoop = d2_2.a()

                when {
                    // In this case the continuation is queued on the event loop rather than
                    // resumed on the current stack.
                    eventLoop.N0() -> {
                        continuation.f = state
                        continuation.c = 1
                        eventLoop.L0(continuation)
                    }

                    else -> {
                        // mark the entered event-loop
                        eventLoop.M0(true)
                        try {
                            var cancelled = false
                            val job = continuation.context[m1.b_2.a]
                            // A job that is no longer active gets its cancellation cause, and the
                            // delegate is never resumed with the original result.
                            if (job != null && !job.f()) {
                                val cause = job.J()
                                continuation.b(state, cause)
                                continuation.resumeWith(Result.failure(cause))
                                cancelled = true
                            }

                            if (!cancelled) {
                                // The coroutine is not cancelled so we can resume it
                                val delegateContext = delegate.context
                                // The thread context is swapped in for the resume. The finally
                                // block restores it even if resumeWith throws, though only when B0
                                // agrees if undispatch exists.
                                val oldValue = ph.v_2.c(delegateContext, continuation.u)
                                val undispatch = if (oldValue !== ph.v_2.a_5) z_2.c(delegate, delegateContext, oldValue) else null
                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    if (undispatch == null || undispatch.B0()) {
                                        ph.v_2.a(delegateContext, oldValue)
                                    }
                                }
                            }
                            // Drains whatever the resume queued before the loop is left.
                            while (eventLoop.P0()) {
                                // Process unconfined events
                            }
                        } catch (e: Throwable) {
                            // Failures from the resume or the drain are handed to the continuation
                            // and not rethrown.
                            continuation.g(e, null)
                        } finally {
                            // This pairs with M0(true) above, so the loop is released on every
                            // path.
                            eventLoop.K0(true)
                        }
                    }
                } /* when */
            }
        } else -> {
            // Any other continuation is resumed directly on the calling thread.
            continuation.resumeWith(result)
        }
        }
    } /* end fun dispatchResume */

    } /* end companion object */

    /**
     * A bundle carrying the "google.messenger" key becomes a null result. Any other bundle,
     * including null, passes through unchanged.
     */
    override fun then(bundle: Bundle?): Task<Bundle?> {
        c_2.h
        return if (bundle != null && bundle.containsKey("google.messenger")) Tasks.forResult(null)
        else Tasks.forResult(bundle)
    }

    /**
     * A failed task is only logged, and the result is always null.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val exception: Exception? = task.exception
            a0_2.e
                .y("Error fetching settings.", exception)
        }
        return null
    }

    /**
     * Milliseconds × 1000 gives microseconds at millisecond precision. For example, 1,500 ms
     * becomes 1,500,000.
     */
    override fun a(): Long = System.currentTimeMillis() * 1000

}
