package binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of fragment_onboard_send_otp, filled by hand in OnboardSendOtpFragment: the mobile
 * number field's layout, the send button and the two greeting texts.
 */
class ErrorDialogCallback(
    private val rootView: ConstraintLayout,
    val mobileLayout: TextInputLayout,
    val sendOtpBtn: Button,
    val textViewMerchant: TextView,
    val tvGreetingMsgSignup: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
