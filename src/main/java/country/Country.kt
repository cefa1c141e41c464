package country

/**
 * A country of the CR country-number list: ISO code, "dial-code number", selection, flag image
 * and name.
 */
data class Country(
    val code: String?,
    val dialCode: String?,
    var isSelected: Boolean?,
    val flagUrl: String?,
    val name: String?,
)
