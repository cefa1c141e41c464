/*
 * A context element whose key is its own companion object, so context[CoroutineKeyElement] finds
 * it, and fold applies the operation once.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

internal class CoroutineKeyElement : CoroutineContext.Element {
	override val key: CoroutineContext.Key<CoroutineKeyElement> get() = Key
	
	companion object Key : CoroutineContext.Key<CoroutineKeyElement>
	
	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
			operation(initial, this)
	
}
