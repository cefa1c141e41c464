/*
 * Handles one comma-separated line at a time. It stores a Device in the shared holder when the
 * line has four fields and its third equals Build.DEVICE, and later matches overwrite earlier
 * ones.
 */
package app.storage

import android.os.Build
import io.github.lanlerix.gsd.model.Device
import kotlin.jvm.internal.Ref

class DeviceLineParser(@JvmField val deviceHolder: Ref.ObjectRef<Device>) : (String) -> Unit {
    override fun invoke(line: String) {
        val list: List<String> = line.split(",").dropLastWhile { it.isEmpty() }
        // only care about the line describing this device
        if (list.size == 4 && list.getOrNull(2) == Build.DEVICE) {
            val candidate = Device(list[0], list[1], list[2], list[3])
            deviceHolder.element = candidate
        }
    }
}
