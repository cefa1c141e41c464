/*
 * Checks that NavUtils.findNavController resolves a fragment's controller from the NavHostFragment
 * it sits under, and that it fails for a fragment outside any host.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The splash navigates through NavUtils.findNavController: it walks up to the NavHostFragment. */
@RunWith(RobolectricTestRunner::class)
class NavUtilsTest {
    @Test
    fun findsTheControllerOfTheEnclosingHost() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        val outside = Fragment()
        // commitNow attaches both fragments synchronously, so the lookups below find them in
        // place; outside has no container and belongs to the activity, not the host.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).add(outside, "outside").commitNow()
        val screen = Fragment()
        host.childFragmentManager.beginTransaction().add(screen, "screen").commitNow()

        assertSame(host.navController, NavUtils.findNavController(screen))
        // With no host above it, the lookup throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { NavUtils.findNavController(outside) }
    }
}
