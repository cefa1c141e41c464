/*
 * Sets Json to parse loosely, ignore unknown keys, use defaults for invalid input values and leave
 * default-valued properties out of output.
 */
package app.recordings

import kotlinx.serialization.json.JsonBuilder

internal class JsonConfigurer() : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.apply {
            isLenient = true
            ignoreUnknownKeys = true
            coerceInputValues = true
            encodeDefaults = false
        }
    }
}
