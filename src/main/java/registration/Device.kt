/*
 * Groups nullable device details such as brand, carrier, model and screen resolution.
 */
package registration

data class Device(
        val brand: String?,
        val carrier: String?,
        val deviceId: String?,
        val androidVersion: String?,
        val model: String?,
        val screenRes: String?
)
