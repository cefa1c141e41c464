package app.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.recorder.databinding.FragmentMainBinding
import viewbinding.bind

/**
 * The layout comes from the constructor's resource id; the cast below throws if the value is not a
 * FragmentContainerView.
 */
class MainFragment : Fragment(R.layout.fragment_main) {
  private val viewBinding: FragmentMainBinding by bind { fragment: Fragment ->
    FragmentMainBinding(fragment.Y() as FragmentContainerView)
  }
}
