/*
 * Adapts the phone-call receiver to a CallStateListener. Each overridden call-state callback is
 * passed straight to the listener method of the same name, and the Context argument is dropped.
 */
package app.recorder.ui

import android.content.Context
import com.ellatec.recorder.presentation.record.PhoneCallReceiver

class CallStateForwarder(private val listener: CallStateListener) : PhoneCallReceiver() {
    override fun onIncomingCallAnswered(context: Context?) {
        listener.onIncomingCallAnswered()
    }

    override fun onIncomingCallEnded(context: Context?) {
        listener.onIncomingCallEnded()
    }

    override fun onIncomingCallRinging(context: Context?) {
        listener.onIncomingCallRinging()
    }

    override fun onMissedCall(context: Context?) {
        listener.onMissedCall()
    }

    override fun onOutgoingCallEnded(context: Context?) {
        listener.onOutgoingCallEnded()
    }

    override fun onOutgoingCallStarted(context: Context?) {
        listener.onOutgoingCallStarted()
    }

}
