/*
 * Overwrites the shared holder with each received ID token and logs that it arrived.
 */
package app.onboarding2

import android.util.Log
import kotlin.jvm.internal.Ref

internal fun keepIdToken(receivedIdToken: String, idToken: Ref.ObjectRef<String>) {
    Log.i("ID", "ID token received")
    idToken.element = receivedIdToken
}
