/*
 * A closed set of State subtypes: a success holding nullable data, a logout and a country update.
 */
package state

import country.Country

sealed class Action : State() {
    data class Success(val phoneNumber: String?, val response: List<Country>?, val passcodeEnable: Boolean) : Action()
    data class Logout(val unit: Unit) : Action()
    data class UpdateCountry(val unit: Unit) : Action()
}
