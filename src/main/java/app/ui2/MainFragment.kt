/*
 * Fragment inflated from the main layout, binding its root view as a fragment container view.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.recorder.databinding.FragmentMainBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class MainFragment : Fragment(R.layout.fragment_main) {
  /**
   * The binding needs requireView, so it fails if used while the fragment has no view.
   */
  private val viewBinding: FragmentMainBinding by viewBinding { fragment: Fragment ->
    FragmentMainBinding(fragment.requireView() as FragmentContainerView)
  }
}
