package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Binds fragment_paywall, the paywall of onboarding and (inside activity_paywall) of PaywallActivity.
 * The activity's code names the weekly plan "first" and the yearly one "second", its cards and close button too;
 * the fragment's unused inline copy reads the plans as name and price.
 */
class PaywallBinding private constructor(private val root: View) : ViewBinding {
    val btnClose = root.findViewById<View>(R.id.btnClose)!!
    val btnFirstProduct = root.findViewById<ConstraintLayout>(R.id.btnFirstProduct)!!
    val btnSecondProduct = root.findViewById<ConstraintLayout>(R.id.btnSecondProduct)!!
    val tv1WeekTitle = root.findViewById<TextView>(R.id.tv1WeekTitle)!!
    val tv1WeekPrice = root.findViewById<TextView>(R.id.tv1WeekPrice)!!
    val tv1YearTitle = root.findViewById<TextView>(R.id.tv1YearTitle)!!
    val tv1YearPrice = root.findViewById<TextView>(R.id.tv1YearPrice)!!
    val tvBadge = root.findViewById<TextView>(R.id.tvBadge)!!
    val tvInfo = root.findViewById<TextView>(R.id.tvInfo)!!
    val btnContinue = root.findViewById<MaterialButton>(R.id.btnContinue)!!
    val tvPaywallRestore = root.findViewById<MaterialTextView>(R.id.tvPaywallRestore)!!
    val tvPaywallTerms = root.findViewById<MaterialTextView>(R.id.tvPaywallTerms)!!
    val tvPaywallPrivacy = root.findViewById<MaterialTextView>(R.id.tvPaywallPrivacy)!!

    val imgClose get() = btnClose
    val firstProductCard get() = btnFirstProduct
    val secondProductCard get() = btnSecondProduct
    val tvFirstTitle get() = tv1WeekTitle
    val tvFirstPrice get() = tv1WeekPrice
    val tvSecondTitle get() = tv1YearTitle
    val tvSecondPrice get() = tv1YearPrice
    val tvName get() = tv1WeekTitle
    val tvPrice get() = tv1WeekPrice
    val tvSecondName get() = tv1YearTitle

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = PaywallBinding(view)
    }
}
