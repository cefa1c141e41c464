package state

/** What the settings screen shows: nothing yet, an [Action]'s result or an [Error]. */
sealed class State

object InitialState : State()

typealias SettingsState = State

typealias UiEvent = State

typealias ErrorState = Error
