/*
 * Groups SDK-level checks: a Tiramisu check that also accepts preview builds, plus SdkExtensions
 * lookups done once when the object is first loaded.
 */
package app.sdk

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.ext.SdkExtensions
import androidx.annotation.ChecksSdkIntAtLeast
import java.util.Locale

object SdkCompat {
  @JvmField
  val baseLevel: Int = 0

  init {
    // SdkExtensions exists only from API 30 (R), so the lookups are skipped below it, and their
    // return values are not kept.
    if (SDK_INT >= Build.VERSION_CODES.R) {
        Api30Impl.getExtensionVersion(Build.VERSION_CODES.R)
        Api30Impl.getExtensionVersion(Build.VERSION_CODES.S)
        Api30Impl.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        Api30Impl.getExtensionVersion(1000000)
    }
  }

  // Pre-release builds of API 32 report the upcoming release through their codename.
  @JvmStatic
  @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
  fun isAtLeastTiramisu(): Boolean =
      SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
      (SDK_INT >= Build.VERSION_CODES.S_V2 &&
          Build.VERSION.CODENAME != "REL" &&
          Build.VERSION.CODENAME.uppercase(Locale.ROOT) >= "Tiramisu".uppercase(Locale.ROOT))

  /**
   * This keeps the SdkExtensions reference in its own object, reached only behind the R check
   * above.
   */
  object Api30Impl {
    fun getExtensionVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
  }
}
