package app.recorder.ui

/** The phone call's state changes, as PhoneCallReceiver reports them. */
interface CallStateListener {
    fun onIncomingCallRinging()
    fun onIncomingCallAnswered()
    fun onIncomingCallEnded()
    fun onOutgoingCallStarted()
    fun onOutgoingCallEnded()
    fun onMissedCall()
}

