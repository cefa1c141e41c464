/*
 * Turns a flow of preferences into a flow of devices. Each snapshot is collected, the JSON under
 * the device key is parsed with the storage's Moshi adapter, and the result is emitted downstream.
 * A snapshot without that key yields null.
 */
package app.storage

import androidx.datastore.preferences.core.Preferences
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import io.github.lanlerix.gsd.model.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okio.Buffer

class DeviceFlowMapper(@JvmField val source: Flow<Preferences>, @JvmField val storage: Storage) : Flow<Device?> {
    override suspend fun collect(collector: FlowCollector<Device?>) {
        source.collect(DeviceFlowCollector(collector, storage))
    }

    class DeviceFlowCollector(@JvmField val collector: FlowCollector<Device?>, @JvmField val storage: Storage) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[Storage.DEVICE_KEY]?.let { json ->
                val reader = JsonReader.of(Buffer().writeUtf8(json))
                val device = storage.deviceAdapter.fromJson(reader)
                // the stored text has to hold exactly one JSON document
                if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                    throw JsonDataException("JSON document was not fully consumed.")
                }
                device
            })
        }
    }

}
