/*
 * Holds a phone number and country code, both null by default.
 */
package registration

/**
 * phoneNumber is a var, so changing it changes equals and hashCode.
 */
data class UserInfo(
        var phoneNumber: String? = null,
        val countryCode: String? = null
)
