package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.zalmevex.apblib.view.TypefaceTextView

/**
 * Binding of frag_add_balance, filled by hand in AddBalanceFragment, whose screen casts each
 * view it reads to its type. The trailing number names the variant.
 */
class ScreenBinding(
    private val rootView: ConstraintLayout,
    val submitButton: View,
    val amountInput: View,
    mpinInput: SecureInputView,
    val mpinLayout: View,
    val distNumber: View,
    distNumberLabel: TypefaceTextView,
    enterAmountLabel: TypefaceTextView,
    retailerNumLabel: TypefaceTextView,
    val retailerNumber: View,
    title: TextView,
    variant: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
