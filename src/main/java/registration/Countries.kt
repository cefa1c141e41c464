/*
 * Holds country codes, area codes and country names as string lists, each empty by default.
 */
package registration

data class Countries(
        val countryCodeList: List<String> = emptyList(),
        val areaCodeList: List<String> = emptyList(),
        val countryList: List<String> = emptyList()
)
