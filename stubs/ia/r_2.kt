// Stand-in for Firebase Cloud Messaging's token bookkeeping under its minified name: b keeps the latest token handed to it.
package ia

object r_2 {
    var latest: String? = null
        private set

    fun b(token: String) {
        latest = token
    }
}
