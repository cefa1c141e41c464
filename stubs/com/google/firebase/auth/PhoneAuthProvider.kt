// Stand-in for Firebase Auth's phone sign-in (com.google.firebase:firebase-auth): PhoneAuthProvider, PhoneAuthOptions and the credentials; the "SMS" code is kept here.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit

class PhoneAuthProvider private constructor() {

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}

        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(ex: FirebaseException)
    }

    class ForceResendingToken internal constructor()

    companion object {
        /** The code of the last verification sent: what the user would read in the SMS. */
        @JvmField
        var lastSentCode: String? = null

        /** Each verification sent and not yet used: its id, and the number and code. */
        internal val sent = mutableMapOf<String, Pair<String, String>>()

        /**
         * A number that is not in E.164 form (+, country code, subscriber number: 8 to 15 digits in
         * all) fails as with the SDK; any other gets a new six-digit code and a new verification id.
         */
        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val phoneNumber = options.phoneNumber
            val callbacks = options.callbacks
            val main = Handler(Looper.getMainLooper())
            if (!phoneNumber.matches(Regex("\\+[1-9][0-9]{7,14}"))) {
                main.post {
                    callbacks.onVerificationFailed(
                        FirebaseAuthInvalidCredentialsException(
                            "ERROR_INVALID_PHONE_NUMBER",
                            "The format of the phone number provided is incorrect. Please enter the phone number " +
                                "in a format that can be parsed into E.164 format.",
                        )
                    )
                }
                return
            }
            val code = (SecureRandom().nextInt(900_000) + 100_000).toString()
            val verificationId = UUID.randomUUID().toString()
            synchronized(sent) { sent[verificationId] = phoneNumber to code }
            lastSentCode = code
            main.post { callbacks.onCodeSent(verificationId, ForceResendingToken()) }
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)
    }
}

class PhoneAuthOptions private constructor(
    internal val phoneNumber: String,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {
    class Builder internal constructor() {
        private var phoneNumber = ""
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }

        /** No SMS is read from the device, so no code is ever retrieved on its own: the timeout ends nothing. */
        fun setTimeout(timeout: Long, unit: TimeUnit) = this

        fun setActivity(activity: Activity) = this

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) =
            apply { this.callbacks = callbacks }

        /** Every request sends a new code here, so the token of an earlier one changes nothing. */
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) = this

        fun build() = PhoneAuthOptions(phoneNumber, requireNotNull(callbacks) { "You must specify callbacks on your PhoneAuthOptions." })
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder()
    }
}

abstract class AuthCredential internal constructor()

class PhoneAuthCredential internal constructor(internal val verificationId: String, internal val smsCode: String) :
    AuthCredential()

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
