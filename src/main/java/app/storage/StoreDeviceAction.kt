/*
 * A suspend edit action that writes the given JSON text under the device key, replacing any
 * earlier value.
 */
package app.storage

import androidx.datastore.preferences.core.MutablePreferences

class StoreDeviceAction(@JvmField val jsonBody: String) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[Storage.DEVICE_KEY] = jsonBody
    }
}
