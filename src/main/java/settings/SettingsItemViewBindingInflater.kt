/*
 * A second function-value inflater producing ItemSettingsNextBinding, so rows built from either
 * object bind with the same row binders.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import databinding.ItemSettingsNextBinding

/**
 * Same binding as NextItemInflater.
 */
object SettingsItemViewBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, ViewBinding> {
    /**
     * Passes the three arguments straight through.
     */
    override fun invoke(
        rowInflater: LayoutInflater,
        rowParent: ViewGroup?,
        attachToRowParent: Boolean
    ): ViewBinding = ItemSettingsNextBinding.inflate(rowInflater, rowParent, attachToRowParent)
}
