/*
 * Turns a Retrofit ResponseBody into T by one of two decoding paths. A kotlinx
 * DeserializationStrategy with a SerializationFormat is used when the first public constructor is
 * called, and a Gson TypeAdapter when the second is.
 */
package app.serialization.retrofit

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class BodyConverter<T : Any> private constructor(
    private val source: DeserializationStrategy<T>?,
    private val target: SerializationFormat?,
    private val gson: Gson?,
    private val adapter: TypeAdapter<*>?,
) : Converter<ResponseBody, T?> {

    constructor(source: DeserializationStrategy<T>, target: SerializationFormat) : this(source, target, null, null)

    constructor(gson: Gson, adapter: TypeAdapter<*>) : this(null, null, gson, adapter)

    /**
     * The kotlinx path is taken only when both source and target are set. Otherwise gson and
     * adapter are assumed non-null, which the Gson constructor guarantees.
     */
    private fun readBody(value: ResponseBody): T? =
        if (source != null && target != null) {
            target.decode(source, value)
        } else {
            val jsonReader = gson!!.newJsonReader(value.charStream())
            // The finally block closes the body even when the adapter throws. On the other path,
            // decode reads body.string(), which closes it.
            try {
                @Suppress("UNCHECKED_CAST")
                adapter!!.read(jsonReader) as T?
            } finally {
                value.close()
            }
        }

    override fun convert(value: ResponseBody): T? = readBody(value)
}
