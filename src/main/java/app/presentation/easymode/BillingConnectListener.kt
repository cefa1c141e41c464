/*
 * Click listener that starts a billing connection, passing the fragment's recorder view model to a
 * BillingConnectionListener.
 */
package app.presentation.easymode

import android.view.View
import app.recorder.ui.BillingConnectionListener
import com.google.android.material.button.MaterialButton
import com.ellatec.recorder.presentation.easymode.EasyModeFragment

class BillingConnectListener(private val fragment: EasyModeFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        view as MaterialButton
        with(fragment.recorderViewModel) {
            // When billingClient is null the click does nothing.
            billingClient?.startConnection(BillingConnectionListener(this))
        }
    }
}
