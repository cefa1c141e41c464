// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging): one registration token, made on the first request.
package com.google.firebase.messaging

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

/**
 * The token is kept for the life of the process: getInstance() is given no context, so there is no
 * app storage to keep it in beyond that.
 */
class FirebaseMessaging private constructor() {
    private val registrationToken by lazy {
        val bytes = ByteArray(96).also(SecureRandom()::nextBytes)
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    /** Follows a handled token result; the stand-in has nothing left to do then. */
    fun d() {}

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
