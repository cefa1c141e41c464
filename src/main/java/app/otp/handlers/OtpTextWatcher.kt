package app.otp.handlers

import android.text.Editable
import android.text.TextWatcher
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentOtpBinding

/** The verify button is enabled once the six digits of the code are typed. */
class OtpTextWatcher(private val fragmentBinding: FragmentOtpBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragmentBinding.btnNext.isEnabled = s?.length == 6
    }
}
