/*
 * A String callback that discards its argument and does nothing.
 */
package app.player

object StringIgnorer : Function1<String, Unit> {
    override operator fun invoke(value: String): Unit = Unit
}
