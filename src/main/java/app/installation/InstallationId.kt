/*
 * Holds an installation identifier and an auth token, either of which may be null.
 */
package app.installation

data class InstallationId(val fid: String?, val authToken: String?) {
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
