package app.data.database

class ToDataCountryContinuation(val store: DatabaseDataStore, val dbCountries: List<DbCountry>) {

    /**
     * Maps each row through CountryMapper, so the result keeps the order and size of dbCountries.
     */
    fun toData() = dbCountries.map(CountryMapper::toData)
}
