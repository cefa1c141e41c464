/*
 * Gathers unrelated static helpers and also works as a Play services task continuation. The
 * companion holds a RecyclerView attribute array, two shared instances, byte-range and bounds
 * checks, a navigation-controller lookup, an HTTP method test, a sentinel-default resolver and a
 * direct coroutine resume. As a continuation, one then method drops a bundle carrying the
 * google.messenger key, and the other logs a failed task and yields null.
 */
package app.navigation

import android.os.Bundle

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import androidx.recyclerview.R

import kotlin.coroutines.Continuation

import okio.ByteString

import androidx.navigation.NavController
import androidx.navigation.Navigation

class NavUtils() : SuccessContinuation<Bundle?, Bundle?>, TaskContinuation<Any?, Any?> {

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
         * NavUtils holds no instance state, so this instance and SHARED_INSTANCE act alike as
         * continuations.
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
        // No bounds are checked, so an index past either array throws
        // ArrayIndexOutOfBoundsException, and a bytesLimit of zero or less returns true.
        for (i in 0 until bytesLimit) {
            if (segment[i + segmentPos] != bytes[i + bytesPos]) {
                return false
            }
        }

        return true
    }

        @JvmField
        val SHARED_INSTANCE : NavUtils = NavUtils()

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // Infix or binds tighter than <, so the bitwise or of the two values is negative
            // whenever either one is. Example: size 10, offset 4 and byteCount 7 throw, because 10
            // - 4 = 6 < 7.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Walks up the tree of fragments and their parents, in order to find the navigation
         * controller. If the navigation controller cannot be found, an exception is thrown.
         */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            // At each level, the fragment itself is checked first, then its primary navigation
            // child, and then the search moves up to its parent; the first NavHostFragment found
            // wins.
            var currentFragment: Fragment? = fragment
            while (currentFragment != null) {
                if (currentFragment is NavHostFragment) {
                    return currentFragment.navController
                }
                currentFragment.childFragmentManager.primaryNavigationFragment?.let { childFragment ->
                    if (childFragment is NavHostFragment) {
                        return childFragment.navController
                    }
                }
                currentFragment = currentFragment.parentFragment
            }

            // Fall back to the fragment's own view, then to the window of a dialog fragment.
            fragment.view?.let { return Navigation.findNavController(it) }
            (fragment as? DialogFragment)?.dialog?.window?.decorView?.let {
                // This is reached only when the fragment has no view, because
                // Navigation.findNavController throws if a present view has no controller.
                return Navigation.findNavController(it)
            }

            throw IllegalStateException("Fragment ${fragment} does not have a NavController set")
        }

        /**
         * The comparison is case-sensitive, so "get" returns true.
         */
        @JvmStatic
        fun isNotGetOrHead(method: String) = method != "GET" && method != "HEAD"

    /**
     * Returns the receiver's fallback value when [defaultValue] is the sentinel -1234567890,
     * otherwise [defaultValue].
     */
    @JvmStatic
        fun valueOrDefault(
            byteString : ByteString,
            defaultValue: Int,
        ): Int = if (defaultValue == -1234567890) byteString.size else defaultValue

    /**
     * Resumes [continuation] with [result] directly on the calling thread.
     */
    @JvmStatic
        fun <T> dispatchResume(
            continuation : Continuation<T>,
            result : Result<T>,
            onCancellation : ((Throwable) -> Unit)?
        ) {
            // The continuation resumes synchronously on this thread before this call returns, and
            // a failure Result makes it throw at its suspension point.
            continuation.resumeWith(result)
    } /* end fun dispatchResume */

    } /* end companion object */

    /**
     * Both branches return an already-completed task: a null bundle or one with the
     * google.messenger key yields null, and any other bundle is passed through unchanged.
     */
    override fun then(bundle: Bundle?): Task<Bundle?> {
        return if (bundle != null && bundle.containsKey("google.messenger")) Tasks.forResult(null)
        else Tasks.forResult(bundle)
    }

    /**
     * The result is null whether or not the task succeeded, and a failure is only logged along
     * with its exception.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val exception: Exception? = task.exception
            Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
        }
        return null
    }

}
