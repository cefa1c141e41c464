package recorder.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.recordings.InjectableActivity
import com.ellatec.callrecorder.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen: hosts MainFragment, whose navigation graph holds the record, voice recorder and
 * settings screens, switched by the bottom navigation bar.
 */
class RecorderActivity : InjectableActivity(R.layout.activity_recorder) {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val main = supportFragmentManager.findFragmentById(R.id.main_fragment)!!
        val host = main.childFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.setupWithNavController(host.navController)
    }
}
