// Stand-in for data transport's event store under its minified name: counts the events dropped per log source and reason; a_2 is its function interface over a cursor.
package m5

import i5.c_2

class p {
    val dropped = mutableMapOf<Pair<String?, c_2.Reason>, Long>()

    fun f(count: Int, reason: c_2.Reason, logSource: String?) {
        dropped.merge(logSource to reason, count.toLong(), Long::plus)
    }

    interface a_2<T, U> {
        fun apply(t: T): U
    }
}
