// Stand-in for data transport's function interface under the minified name MultiCallback implements: maps one value to another.
package u0

interface c_2<T, U> {
    fun apply(t: T): U
}
