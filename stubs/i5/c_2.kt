// Stand-in for data transport's dropped-event record under its minified name, with its Reason: why an event was dropped.
package i5

class c_2 {
    enum class Reason { MESSAGE_TOO_OLD }
}
