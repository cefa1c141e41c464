/*
 * Builds a registration payload from device, app and locale details and passes it to the splash
 * view model's registerVoltran. Because the work sits inside repeatOnLifecycle, it repeats each
 * time the view returns to STARTED, and the function suspends until the view lifecycle is
 * destroyed. Any exception while gathering details is logged, and that attempt sends nothing.
 */
package app.splash

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.appinfo.AppInfo
import app.deviceinfo.DeviceInfoProvider
import app.util.ScreenUtils
import com.ellatec.onboarding.presentation.splash.SplashFragment
import io.github.lanlerix.gsd.model.Device
import registration.Device as Device2
import registration.Register
import registration.UserInfo
import java.util.Locale
import app.util.DeviceUtils

internal suspend fun registerVoltran(fragment: SplashFragment, fcmToken: String) {
  fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    try {
      val context = fragment.requireContext()
      val deviceInfoProvider = DeviceInfoProvider(context = context)
      val deviceInfo: Device = deviceInfoProvider.fetchDevice()
      val manufacturer = deviceInfo.manufacturer
      // If the telephony service is null, the cast throws. The catch below then ends this attempt.
      val provider = (fragment.requireContext().getSystemService(Context.TELEPHONY_SERVICE)) as
          TelephonyManager
      val carrier = provider.networkOperatorName
      val androidId = DeviceUtils.getAndroidId(fragment.requireContext())
      val androidVersion = Build.VERSION.SDK_INT.toString()
      val deviceModel = deviceInfo.model
      // Joins width and height with an x, so 1080 and 2400 give "1080x2400".
      val resolution = "${ScreenUtils.width(fragment.requireActivity())}x" +
          "${ScreenUtils.height(fragment.requireActivity())}"
      val device = Device2(
          brand = manufacturer,
          carrier = carrier,
          deviceId = androidId,
          androidVersion = androidVersion,
          model = deviceModel,
          screenRes = resolution
      )
      val appName = AppInfo.versionName(fragment.requireContext())
      val language = Locale.getDefault().language
      val country = DeviceUtils.getNetworkCountry(fragment.requireContext())
      // The user id is the same Android id that is used as the device id.
      val userId = DeviceUtils.getAndroidId(fragment.requireContext())
      val userInfo = UserInfo(null, null)
      val register = Register(appName, device, fcmToken, language, country, userId, userInfo)
      SplashFragment.viewModelOf(fragment).registerVoltran(register)
    }
    catch (ex: Exception) { Log.e("Device Info: ", ex.message.toString()) }
  }
}
