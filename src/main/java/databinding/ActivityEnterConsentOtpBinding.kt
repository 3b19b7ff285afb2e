package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R

/** Binding of activity_enter_consent_otp, inflated by EnterConsentOtpActivity. */
class ActivityEnterConsentOtpBinding(
    private val rootView: LinearLayout,
    val btnSubmit: Button,
    val etOtp: EditText,
    val imvBackConsent: ImageView,
    val tilOtp: TextInputLayout,
    val tvResendOtp: TextView,
    val tvTimer: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityEnterConsentOtpBinding {
            val view = inflater.inflate(R.layout.activity_enter_consent_otp, null, false)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityEnterConsentOtpBinding {
            val ids = intArrayOf(R.id.btn_submit, R.id.et_otp, R.id.imv_back_consent, R.id.til_otp, R.id.tv_resend_otp, R.id.tv_timer)
            val views = ids.map { ViewBindings.findChildViewById<View>(view, it) }
            val missing = views.indexOf(null)
            if (missing >= 0) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ids[missing]))
            }
            return ActivityEnterConsentOtpBinding(
                view as LinearLayout, views[0] as Button, views[1] as EditText, views[2] as ImageView,
                views[3] as TextInputLayout, views[4] as TextView, views[5] as TextView
            )
        }
    }
}
