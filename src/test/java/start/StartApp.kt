package start

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher does, under Robolectric, with the local server up, and prints what
 * the screen shows once the splash is over (README: `mvn -B -o -q test -Dtest=StartApp`).
 * Not a test: its name keeps it out of the suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = LocalServer().start()
        System.setProperty("callrecorder.server", server.url)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launcher).setup().get()
        fun screen() = ((activity as FragmentActivity).supportFragmentManager.fragments.firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment)?.javaClass?.simpleName
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || screen() != "SplashFragment") break
            Thread.sleep(20)
        }
        val next = shadowOf(activity).nextStartedActivity
        println(if (next != null) "Opened ${next.component!!.className}" else "${activity.javaClass.simpleName}: ${screen()}")
        texts(activity.window.decorView).forEach { println("  $it") }
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
