/*
 * Builds the bottom sheet that shows the phone number. It checks that four views exist, writes the
 * number into the content text, and makes both the close icon and the OK button dismiss the sheet.
 * If any view is missing, it throws a NullPointerException naming that view's resource.
 */
package settings

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bottomsheet.BottomSheetFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.ellatec.callrecorder.R

class PhoneNumberSheetInflater(
    private val fragment: SettingsFragment,
    private val phoneNumber: String
) : (LayoutInflater, BottomSheetFragment) -> ConstraintLayout {

    override fun invoke(inflater: LayoutInflater, sheet: BottomSheetFragment): ConstraintLayout {
        val view = inflater.inflate(R.layout.sheet_phone_number, null, false)
        // missingId is set to each ID just before that view is looked up, so it names the view
        // whose check failed. For example, if tv_content is absent, the message names tv_content.
        var missingId = R.id.btn_ok
        val btnOk = view.findViewById<MaterialButton>(R.id.btn_ok)
        if (btnOk != null) {
            missingId = R.id.img_close
            val imgClose = view.findViewById<ImageView>(R.id.img_close)
            if (imgClose != null) {
                missingId = R.id.tv_content
                val content = view.findViewById<MaterialTextView>(R.id.tv_content)
                if (content != null) {
                    missingId = R.id.tv_title
                    // The title view is only checked for presence; its text stays as the layout
                    // defines it.
                    if (view.findViewById<MaterialTextView>(R.id.tv_title) != null) {
                        content.text = fragment.getString(
                            R.string.your_phone_number_content,
                            phoneNumber
                        )

                        imgClose.setOnClickListener(SheetCloseClickListener(sheet))
                        btnOk.setOnClickListener(SheetConfirmClickListener(sheet))

                        // The cast requires the layout root to be a ConstraintLayout; any other
                        // root type throws ClassCastException.
                        return view as ConstraintLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
