// Stand-in for data transport's dropped-event record under its minified name: the reason an event was dropped.
package i5

class c_2 {
    enum class b_2 { MESSAGE_TOO_OLD }
}
