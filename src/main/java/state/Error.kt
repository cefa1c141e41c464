/*
 * A State that carries a message, which defaults to "else".
 */
package state

data class Error(val message: String = "else") : State()
