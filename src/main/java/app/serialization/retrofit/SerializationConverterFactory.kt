/*
 * Supplies Retrofit with request and response converters built from kotlinx serializers, looked up
 * by the reflected Type in the format's serializersModule.
 */
package app.serialization.retrofit

import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class SerializationConverterFactory(
  private val contentType: MediaType,
  private val format: SerializationFormat.FormatCodec,
) : Converter.Factory() {

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<*, RequestBody> {
    // serializer(type) throws a SerializationException when no serializer is registered for the
    // type, so an unsupported type fails here rather than the factory returning null.
    val serializer = format.format().serializersModule.serializer(type)
    return SerializationRequestConverter(contentType, serializer, format)
  }

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<ResponseBody, *> {
    val serializer = format.format().serializersModule.serializer(type)
    // The same format acts as the decoding target, so requests and responses share one
    // StringFormat.
    return BodyConverter(serializer, format)
  }
}
