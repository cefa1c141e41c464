/*
 * Reads the rest of a call's response body into memory and returns a call serving those bytes.
 */
package app.httpcall

import io.ktor.client.call.HttpClientCall
import io.ktor.util.InternalAPI
import io.ktor.utils.io.core.readBytes

@OptIn(InternalAPI::class)
suspend fun save(call: HttpClientCall): HttpClientCall {
  val channel = call.response.content
  val body = channel.readRemaining()
  val bytes = body.readBytes()
  return ByteBodyCall(call.client, call.request, call.response, bytes)
}
