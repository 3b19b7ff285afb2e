package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/** Binding of fragment_enter_otp, filled by hand in EnterOtpFragment. */
class FragmentEnterOtpBinding(
    private val rootView: ConstraintLayout,
    val btnSubmit: Button,
    val etOtp: SecureInputView,
    textViewMerchant: TextView,
    val tilOtp: TextInputLayout,
    tvEnterLabel: TextView,
    tvGreetingMsg: TextView,
    val tvOtpLabel: TextView,
    val tvOtpSentLabel: TextView,
    val tvResendOtp: TextView,
    tvToProceedLabel: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
