/*
 * Sets the remote config minimum fetch interval to 3600 seconds, one hour, on the given settings
 * builder.
 */
package app.recordings

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.Lambda

object RemoteConfigSettingsInit : Lambda<Unit>(1), (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(settingsBuilder: FirebaseRemoteConfigSettings.Builder) {
        settingsBuilder.minimumFetchIntervalInSeconds = 3600
    }
}
