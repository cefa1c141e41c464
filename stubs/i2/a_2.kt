// Stand-in for data transport's log request builder under its minified name: q sets the log source's name.
package i2

class a_2 {
    var logSourceName: String? = null

    fun q(name: String) = apply { logSourceName = name }
}
