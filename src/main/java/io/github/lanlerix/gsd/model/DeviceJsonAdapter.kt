/*
 * Converts a Device to and from a JSON object with four string fields. When reading, each key is
 * matched to an index in a fixed options table, explicit nulls are rejected, unknown keys are
 * skipped, and all four fields must be present at the end. When writing, the same four keys are
 * emitted in a fixed order. A single String adapter taken from the Moshi instance handles every
 * field value in both directions.
 */
package io.github.lanlerix.gsd.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Device>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is manufacturer, 1 marketName, 2
   * codename, 3 model.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("manufacturer", "marketName",
      "codename", "model")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "manufacturer")

  override fun fromJson(reader: JsonReader): Device {
    var manufacturer: String? = null
    var marketName: String? = null
    var codename: String? = null
    var model: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for an unlisted key;
      // {"model":"X","foo":1} yields 3, then -1.
      when (reader.selectName(options)) {
        // A JSON null throws at once, and a repeated key simply overwrites the earlier value.
        0 -> manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "manufacturer", "manufacturer", reader)
        1 -> marketName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketName",
            "marketName", reader)
        2 -> codename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codename",
            "codename", reader)
        3 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any absent key throws a missing-property error, so an empty object {} fails on manufacturer
    // first.
    return Device(
        manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer",
            reader),
        marketName = marketName ?: throw Util.missingProperty("marketName", "marketName", reader),
        codename = codename ?: throw Util.missingProperty("codename", "codename", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Device?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value.manufacturer)
    writer.name("marketName")
    stringAdapter.toJson(writer, value.marketName)
    writer.name("codename")
    stringAdapter.toJson(writer, value.codename)
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')') }
}
