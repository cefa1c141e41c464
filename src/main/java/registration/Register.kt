/*
 * Bundles app version, token, locale, a nested Device and UserInfo; every field may be null.
 */
package registration

data class Register(
        val appVersion: String?,
        val device: Device?,
        val fcmToken: String?,
        val language: String?,
        val region: String?,
        val userId: String?,
        val userInfo: UserInfo?
)
