/*
 * UI event carrying an error message.
 */
package app.recorder.event

data class ErrorState(val message: String) : UiEvent() {
    /**
     * Prints Error(...), not ErrorState(...).
     */
    override fun toString(): String = "Error(message=$message)"
}
