package n

import app.di.ServerSettings

/** Holds the CR server's base URL, taken from [ServerSettings]. */
class SearchRepository(val id: Int) {
    val value: Any get() = ServerSettings.cr
}
