package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import databinding.ItemSettingsNextBinding

/**
 * Wraps ItemSettingsNextBinding.inflate as a function value; p3 is attachToParent.
 */
object NextItemViewBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, ViewBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ViewBinding =
        ItemSettingsNextBinding.inflate(p1, p2, p3)
}
