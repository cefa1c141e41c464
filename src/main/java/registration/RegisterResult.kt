/*
 * Pairs an access token and subscription list with two update flags, all nullable.
 */
package registration

data class RegisterResult(
        val accessToken: String?,
        val currentSubscription: List<CurrentSubscription>?,
        val forceUpdate: Boolean?,
        val softUpdate: Boolean?
)
