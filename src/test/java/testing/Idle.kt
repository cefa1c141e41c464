package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's due work until [done] holds; fails after about [seconds] seconds of polling. */
fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
    repeat(seconds * 100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
