// Stand-in for Firebase Auth's FirebaseAuth and FirebaseUser (com.google.firebase:firebase-auth): signs in only with the code PhoneAuthProvider sent; the user gives an ID token.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.UUID

class FirebaseAuth private constructor() {

    /** The stand-in's "SMS" has no text, so the language changes nothing. */
    fun useAppLanguage() {}

    /** A phone credential signs in once, with the code sent for its verification id and no other. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val phone = credential as PhoneAuthCredential
        val phoneNumber = synchronized(PhoneAuthProvider.sent) {
            PhoneAuthProvider.sent[phone.verificationId]?.takeIf { it.second == phone.smsCode }
                ?.also { PhoneAuthProvider.sent.remove(phone.verificationId) }?.first
        } ?: return Tasks.forException(
            FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_VERIFICATION_CODE",
                "The sms verification code used to create the phone auth credential is invalid.",
            )
        )
        // One number is one user, as with the SDK.
        val uid = UUID.nameUUIDFromBytes(phoneNumber.toByteArray()).toString()
        return Tasks.forResult(AuthResult(FirebaseUser(uid, phoneNumber)))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseUser internal constructor(private val uid: String, private val phoneNumber: String) {

    /** An unsigned JWT that names the user and the verified number; it is made anew on each call. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject().put("sub", uid).put("phone_number", phoneNumber).put("iat", now).put("exp", now + 3600)
        val token = listOf(JSONObject().put("alg", "none").put("typ", "JWT"), claims).joinToString(".", postfix = ".") {
            Base64.encodeToString(it.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
        return Tasks.forResult(GetTokenResult(token))
    }
}

class GetTokenResult internal constructor(val token: String?)
