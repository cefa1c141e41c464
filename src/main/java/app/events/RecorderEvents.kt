package app.events

/** Posted by RecorderService on the EventBus: the recorder's latest maximum amplitude. */
data class AmplitudeEvent(val amplitude: Int)

/** Seconds recorded so far. */
data class DurationEvent(val duration: Int)

/** 0 while recording, 1 when idle. */
data class StatusEvent(val status: Int)
