package n1

import android.util.Log
import androidx.fragment.app.strictmode.Violation
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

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
        // ClassCastException. Any other type does nothing.
        when (this.type) {
            0 -> {
                val string = this.first as String?
                val violation = this.second as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + string, violation)
                // Rethrowing after logging makes the violation escape run() and fail the thread
                // running this task.
                throw violation
            }
            5 -> {
                val firebaseMessaging = this.first as FirebaseMessaging
                val taskCompletionSource = this.second as TaskCompletionSource<Any?>
                try {
                    taskCompletionSource.setResult(Tasks.await(firebaseMessaging.token))
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
        }
    }
}
