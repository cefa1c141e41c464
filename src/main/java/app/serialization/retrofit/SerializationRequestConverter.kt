/*
 * Retrofit request converter that hands each value to the format's encode, together with the fixed
 * content type and serialization strategy.
 */
package app.serialization.retrofit

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class SerializationRequestConverter<T>(
  private val contentType: MediaType,
  private val saver: SerializationStrategy<T>,
  private val serializer: SerializationFormat,
) : Converter<T, RequestBody> {
  override fun convert(value: T): RequestBody {
    return serializer.encode(contentType, saver, value)
  }
}
