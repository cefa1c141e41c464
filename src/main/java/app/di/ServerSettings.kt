package app.di

/**
 * The one setting that points the app's three servers (the CR API, Voltran and the paywall API) at
 * a host: the system property `callrecorder.server`, by default the local server on this machine
 * (stubs/localserver, port 8080).
 */
object ServerSettings {
    val baseUrl: String get() = System.getProperty("callrecorder.server") ?: "http://localhost:8080/"
    val cr: String get() = baseUrl + "cr/"
    val voltran: String get() = baseUrl + "voltran/"
    val paywall: String get() = baseUrl + "paywall/"
}
