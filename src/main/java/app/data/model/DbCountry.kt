package app.data.model

/**
 * A row of the `country` table, in its column order: the dial code and number are split into
 * name and code, the ISO code is the region.
 */
class DbCountry(
    val name: String,
    val code: String,
    val flag: String,
    val continent: String,
    val selected: Boolean,
    val region: String,
)
