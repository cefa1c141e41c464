/*
 * Defines the codec abstraction that the Retrofit converters call. FormatCodec wraps a kotlinx
 * StringFormat to encode objects into request bodies and decode response bodies back into objects.
 */
package app.serialization.retrofit

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

sealed class SerializationFormat {

  abstract fun <T : Any> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T?

  abstract fun format(): StringFormat

  abstract fun <T> encode(contentType: MediaType, saver: SerializationStrategy<T>, o: T): RequestBody

  class FormatCodec(private val format: StringFormat) : SerializationFormat() {
    override fun <T> encode(
      contentType: MediaType,
      saver: SerializationStrategy<T>,
      o: T,
    ): RequestBody {
      val string = format.encodeToString(saver, o)
      // A charset already present in contentType is kept. Otherwise "; charset=utf-8" is appended,
      // so application/json becomes application/json; charset=utf-8. If that string fails to
      // parse, the body carries no media type.
      val contentTypeWithCharset = contentType.charset()?.let { contentType }
        ?: "$contentType; charset=utf-8".toMediaTypeOrNull()
      // The bytes use the declared charset or UTF-8, which matches the charset placed in the
      // header.
      val bytes = string.toByteArray(contentType.charset() ?: Charsets.UTF_8)
      return bytes.toRequestBody(contentTypeWithCharset, 0, bytes.size)
    }

    override fun format(): StringFormat = format

    override fun <T : Any> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T {
      // body.string() reads the whole body into memory and closes it. The non-null return type
      // narrows the abstract T?.
      return format.decodeFromString(loader, body.string())
    }

  }
}
