package app.recordings

import app.recorder.event.ErrorState
import app.recorder.event.ProgressEvent

/** The view model's names for the shared events. */
typealias ErrorEvent = ErrorState
typealias LoadingEvent = ProgressEvent
