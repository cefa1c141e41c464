package events

import e1.b_2
import kh.w0_2
import ph.h_2
import ph.i_2

class EventDispatcher {
    private val handlers = bg.a_2<com.google.android.gms.common.api.internal.a_2, h_2>()

    fun dispatch(definition: com.google.android.gms.common.api.internal.a_2) {
        var exception: Throwable? = null
        // With no entry for this definition, dispatch does nothing and throws nothing.
        val head: h_2? = handlers.a(definition)
        if (head != null) {
            var node = head.e() as i_2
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
                        // and later ones go to b_2.c with it.
                        if (exception != null) {
                            b_2.c(exception, e)
                        } else {
                            exception = e
                        }
                    }
                }
                node = node.h()
            }
        }
        if (exception != null) {
            throw exception
        }
    }

    class EventHandlerNode : i_2(), w0_2 {
        override fun b() {
            k()
        }
    }
}
