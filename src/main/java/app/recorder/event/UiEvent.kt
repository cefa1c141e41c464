package app.recorder.event

/** What a view model publishes for its screen: a state to show or a one-off event. */
abstract class UiEvent

/** Shows or hides the screen's progress bar. */
data class ProgressEvent(val isLoading: Boolean) : UiEvent()
