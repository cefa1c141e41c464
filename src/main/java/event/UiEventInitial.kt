package event

import app.recorder.event.UiEvent

/** The state a screen shows before anything has loaded. */
object UiEventInitial : UiEvent()
