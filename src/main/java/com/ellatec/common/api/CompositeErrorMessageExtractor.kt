/*
 * Turns an error response body into a readable message. A JSON object with hasException set to
 * true and a message field yields that message. Other valid JSON yields a fixed prefix plus the
 * body. Anything that fails to parse or has the wrong shape yields the raw body.
 */
package com.ellatec.common.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class CompositeErrorMessageExtractor(
    private val json: Json
) : ErrorMessageExtractor {

    @Suppress("SwallowedException")
    override fun extract(responseBody: String): String {
        return runCatching {
            json.parseToJsonElement(responseBody)
        }.mapCatching { jsonElement ->
            val jsonObject = jsonElement.jsonObject
            // If the body is not an object or the flag is not a boolean, this throws and the raw
            // body is returned. For example, {"hasException":true,"message":"Bad"} gives "Bad",
            // while the text "oops" gives "oops".
            if (jsonObject[KEY_HAS_EXCEPTION]?.jsonPrimitive?.boolean == true) {
                jsonWithException(jsonObject) ?: unknownJson(responseBody)
            } else {
                unknownJson(responseBody)
            }
        }.getOrDefault(responseBody)
    }

    private fun unknownJson(responseBody: String): String {
        return "Cannot extract a message from the response body: $responseBody"
    }

    @Throws
    private fun jsonWithException(element: JsonObject): String? {
        return element[KEY_MESSAGE]?.jsonPrimitive?.content
    }

    companion object {
        private const val KEY_HAS_EXCEPTION = "hasException"
        private const val KEY_MESSAGE = "message"
    }
}
