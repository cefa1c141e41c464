/*
 * Forwards each click to onEasyModeClick in a coroutine on the fragment's view lifecycle scope.
 */
package app.presentation.easymode

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ellatec.recorder.presentation.easymode.EasyModeFragment
import kotlinx.coroutines.launch

class EasyModeClickListener(private val fragment: EasyModeFragment,
                            private val binding: EasyModeBinding) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Each click starts a new coroutine, so rapid clicks can run handlers concurrently.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            onEasyModeClick(fragment, binding)
        }
    }

}
