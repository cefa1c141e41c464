/*
 * Bundles what device persistence needs: the context, a Moshi adapter for Device, and the keys and
 * delegate of the gsd preferences store.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.github.lanlerix.gsd.model.Device
import io.github.lanlerix.gsd.model.DeviceJsonAdapter

/** The stored device (as JSON) and the etag of the device list it was taken from. */
class Storage(@JvmField val context: Context) {
    /**
     * Each Storage builds its own adapter from a default Moshi instance.
     */
    @JvmField val deviceAdapter: JsonAdapter<Device> = DeviceJsonAdapter(Moshi.Builder().build())

    companion object {
        @JvmField val DEVICE_KEY = stringPreferencesKey("device")
        @JvmField val ETAG_KEY = stringPreferencesKey("etag")

        // The delegate keeps a single DataStore per process for this file name, as DataStore
        // requires; dataStore hands out that instance.
        private val Context.deviceStore by preferencesDataStore(name = "gsd")

        @JvmStatic
        fun dataStore(context: Context): DataStore<Preferences> = context.deviceStore
    }
}
