package app.deviceinfo

import android.content.Context
import android.os.Build
import app.storage.DeviceFlowMapper
import app.storage.Storage
import io.github.lanlerix.gsd.model.Device
import kotlinx.coroutines.flow.first

/**
 * This device's name. The supported-devices list is not downloaded: the stored device is used,
 * else one made from [Build].
 */
class DeviceInfoProvider(context: Context) {
    private val storage = Storage(context)

    suspend fun fetchDevice(): Device =
        DeviceFlowMapper(Storage.dataStore(storage.context).data, storage).first()
            ?: Device(Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.MODEL)
}
