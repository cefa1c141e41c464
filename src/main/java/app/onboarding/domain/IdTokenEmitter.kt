package app.onboarding.domain

import com.google.firebase.auth.FirebaseUser as IdTokenParams
import com.google.firebase.auth.GetTokenResult as IdTokenResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

/**
 * Flow body that fetches the ID token for [params] and emits it.
 */
class IdTokenEmitter(
    val params: IdTokenParams,
) {

    /**
     * Suspends until the ID token is available and emits it when present.
     *
     * @param downstream  The FlowCollector that receives the token String.
     */
    suspend fun emit(downstream: FlowCollector<String>) {
        val identToken = params.getIdToken(false)
        // await() rethrows a failed task's exception. When the token is null, the flow completes
        // without emitting anything, so collectors may receive no value.
        val token = (identToken.await() as IdTokenResult).token
        if (token != null) {
            downstream.emit(token)
        }
    }
}
