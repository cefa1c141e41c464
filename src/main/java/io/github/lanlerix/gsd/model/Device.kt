/*
 * Plain record of four required strings that DeviceJsonAdapter converts to and from JSON.
 */
package io.github.lanlerix.gsd.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Device(
    val manufacturer: String,
    val marketName: String,
    val codename: String,
    val model: String,
)
