package app.storage

import kotlinx.coroutines.flow.first

class DeviceRepository(@JvmField val api: Storage) {

    companion object {
        /**
         * Compares the given etag with the etag stored in the preferences.
         */
        @JvmStatic
        suspend fun matchesStoredEtag(repository: DeviceRepository, etag: String): Boolean {
            val data = Storage.dataStore(repository.api.context).data
            // Reads the current snapshot only. With no stored etag this is null and the result is
            // false.
            val storedEtag = EtagFlowMapper(data).first()
            return etag == storedEtag
        }
    }

}
