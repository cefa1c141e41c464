package app.data.mapper

import app.data.model.DbCountry
import country.Country

/**
 * Maps country rows to the domain model. [id] is the number AppComponent builds it with (the
 * minifier's class-merge id); it changes nothing.
 */
class CountryMapper(val id: Int = 0) {
    fun toDomain(dbCountry: DbCountry) = Country(
        code = dbCountry.region,
        dialCode = "${dbCountry.name} ${dbCountry.code}",
        isSelected = dbCountry.selected,
        flagUrl = dbCountry.flag,
        name = dbCountry.continent,
    )
}
