// Stand-in for firebase-components' factory under the minified names that MultiCallback implements and calls: f_2 is a component factory whose method is a, r_2 the container it reads (ComponentContainer), q_2 a qualified key (Qualified).
package app.tasks

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified

typealias q_2 = Qualified<*>

typealias r_2 = ComponentContainer

interface f_2<T> {
    fun a(t: r_2): T
}
