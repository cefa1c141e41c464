package app.onboarding.domain

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

/**
 * Flow body that fetches the ID token for [params] and emits it.
 */
class IdTokenEmitter(
    val params: FirebaseUser,
) {

    /**
     * Suspends until the ID token is available and emits it when present.
     *
     * @param downstream  The FlowCollector that receives the token String.
     */
    suspend fun emit(downstream: FlowCollector<String>) {
        // await() rethrows a failed task's exception. When the token is null, the flow completes
        // without emitting anything, so collectors may receive no value.
        val token = params.getIdToken(false).await().token
        if (token != null) {
            downstream.emit(token)
        }
    }
}
