/*
 * Wraps this Json instance as a Retrofit converter factory, so bodies are encoded and decoded with
 * its settings under the application/json media type.
 */
package com.ellatec.common.api

import app.serialization.retrofit.SerializationConverterFactory
import app.serialization.retrofit.SerializationFormat
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter

@OptIn(ExperimentalSerializationApi::class)
fun Json.asConverterFactory(): Converter.Factory {
    val contentType = "application/json".toMediaType()
    return SerializationConverterFactory(contentType, SerializationFormat.FormatCodec(this))
}
