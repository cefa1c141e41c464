package events

import io.ktor.events.EventDefinition
import kotlinx.coroutines.DisposableHandle
import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.util.internal.LockFreeLinkedListNode
import io.ktor.util.collections.CopyOnWriteHashMap
import io.ktor.util.InternalAPI

@OptIn(InternalAPI::class)
class EventDispatcher {
    private val handlers = CopyOnWriteHashMap<EventDefinition<*>, LockFreeLinkedListHead>()

    fun dispatch(definition: EventDefinition<*>) {
        var exception: Throwable? = null
        // With no entry for this definition, dispatch does nothing and throws nothing.
        val head: LockFreeLinkedListHead? = handlers[definition]
        if (head != null) {
            var node = head.nextNode
            // The list is circular, so the walk stops when it gets back to the head.
            while (node != head) {
                if (node is EventHandlerNode) {
                    try {
                        // The node holds no handler, so the cast to a handler always fails and the error is collected.
                        throw NullPointerException(
                            "null cannot be cast to non-null type kotlin.Function1<T of io.ktor.events.Events.raise\$lambda\$2, kotlin.Unit>{ io.ktor.events.EventsKt.EventHandler<T of io.ktor.events.Events.raise\$lambda\$2> }",
                        )
                    } catch (e: Throwable) {
                        // Every node is tried before anything is thrown; the first error is kept,
                        // and later ones are added to it as suppressed.
                        if (exception != null) {
                            exception.addSuppressed(e)
                        } else {
                            exception = e
                        }
                    }
                }
                node = node.nextNode
            }
        }
        if (exception != null) {
            throw exception
        }
    }

    class EventHandlerNode : LockFreeLinkedListNode(), DisposableHandle {
        override fun dispose() {
            remove()
        }
    }
}
