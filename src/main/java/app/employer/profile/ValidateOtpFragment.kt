/*
 * Runs a two-step mobile check: a "SEND_OTP" request for the entered number, then a "VERIFY_OTP"
 * request carrying that number and the entered OTP. onCreateView checks that twelve required views
 * exist and wraps them in a ResultScreenBinding. onViewCreated fills the name and mobile fields
 * from arguments, attaches OtpClickListener to two views and observes SelvavioViewModel through
 * OtpResultHandler. OtpClickListener shows a progress dialog and calls viewModel.register, and
 * OtpResultHandler dismisses it when itemLiveData or errorLiveData emits. The helpers read
 * binding, mobile and viewModel, so this setup must follow onCreateView.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.binding.ResultScreenBinding
import app.selvavio.viewmodel.SelvavioViewModel
import app.jalronex.ObserverFunctionAdapter
import app.logging.CommonUtils2
import app.pension.ui.MultiTextWatcher
import ui.base.BaseFragment

class ValidateOtpFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE13 = 0
    }

    /**
     * viewModels() scopes SelvavioViewModel to this fragment, so register calls from
     * OtpClickListener and the observed LiveData share one instance.
     */
    val viewModel by viewModels<SelvavioViewModel>()
     /**
      * Rebuilt on every onCreateView and read by OtpClickListener through owner.binding, so taps
      * act on the current view's binding.
      */
     lateinit var binding: ResultScreenBinding
     /**
      * Starts as a single space and is replaced only by a non-null "MOBILE" argument;
      * OtpClickListener sends it as the first field of the "VERIFY_OTP" request.
      */
     var mobile = " "
    override fun getEventJourneyName() = FirebaseJourneyName.EMPLOYER_REGISTRATION

    override fun getEventScreenName() = FirebaseScreenName.EMPLOYER_PROFILE

    override fun getTitle(): String =
        getString(R.string.employer_reg)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val curView = inflater.inflate(R.layout.fragment_employer_validate_send_otp, container, false)
        // Every view is required; the id of the first missing one is reported.
        var missingId = R.id.btn_submit
        // Each lookup first moves missingId to its own id, so if btn_submit is found and
        // et_emp_mobile is not, the exception names et_emp_mobile.
        val submitButton = ViewBindings.findChildViewById<AppCompatButton>(curView, R.id.btn_submit)
        if (submitButton != null) {
            missingId = R.id.et_emp_mobile
            val mobileText = ViewBindings.findChildViewById<AppCompatEditText>(curView, R.id.et_emp_mobile)
            if (mobileText != null) {
                missingId = R.id.et_empo_name
                val nameText = ViewBindings.findChildViewById<RegularEditText>(curView, R.id.et_empo_name)
                if (nameText != null) {
                    missingId = R.id.et_empo_otp
                    val otpText = ViewBindings.findChildViewById<RegularEditText>(curView, R.id.et_empo_otp)
                    if (otpText != null) {
                        missingId = R.id.input_empo_mobile
                        val mobileLayout =
                            ViewBindings.findChildViewById<TextInputLayout>(curView, R.id.input_empo_mobile)
                        if (mobileLayout != null) {
                            missingId = R.id.input_empo_name
                            val nameLayout =
                                ViewBindings.findChildViewById<TextInputLayout>(curView, R.id.input_empo_name)
                            if (nameLayout != null) {
                                missingId = R.id.input_empo_otp
                                val otpLayout =
                                    ViewBindings.findChildViewById<TextInputLayout>(curView, R.id.input_empo_otp)
                                if (otpLayout != null) {
                                    missingId = R.id.iv_success_mobile
                                    val successImage =
                                        ViewBindings.findChildViewById<AppCompatImageView>(curView, R.id.iv_success_mobile)
                                    if (successImage != null) {
                                        missingId = R.id.ll_otp
                                        val otpRow =
                                            ViewBindings.findChildViewById<RelativeLayout>(curView, R.id.ll_otp)
                                        if (otpRow != null) {
                                            missingId = R.id.tv_otp_lable
                                            val otpLabel =
                                                ViewBindings.findChildViewById<RegulerTextView>(curView, R.id.tv_otp_lable)
                                            if (otpLabel != null) {
                                                missingId = R.id.tv_timer
                                                val timerText =
                                                    ViewBindings.findChildViewById<RegulerTextView>(curView, R.id.tv_timer)
                                                if (timerText != null) {
                                                    missingId = R.id.tvgetmobileOTP
                                                    val getOtpText =
                                                        ViewBindings.findChildViewById<AppCompatTextView>(curView, R.id.tvgetmobileOTP)
                                                    if (getOtpText != null) {
                                                        // The inflated root must be a LinearLayoutCompat, or
                                                        // this cast throws ClassCastException.
                                                        binding = ResultScreenBinding(
                                                            curView as LinearLayoutCompat, submitButton, mobileText,
                                                            nameText, otpText, mobileLayout, nameLayout, otpLayout,
                                                            successImage, otpRow, otpLabel, timerText, getOtpText
                                                        )
                                                        // Reached only when all twelve lookups return a
                                                        // view.
                                                        return binding.rootLayout
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands missingId into the full package:type/entry name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + curView.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the fields stay unfilled and mobile keeps its " " default, but the
        // listeners and observers below are still attached.
        arguments?.let {
            var name  = it.getString("NAME")
            var mobile  = it.getString("MOBILE")
            // The local mobile shadows the field, so the field is reached through
            // this@ValidateOtpFragment; a null "MOBILE" leaves the field at its previous value.
            this@ValidateOtpFragment.mobile = mobile ?: this@ValidateOtpFragment.mobile
            it.getInt("max")
            it.getInt("reject_limit")
            it.getString("emp_id")
            (binding.anotherCashinButton as RegularEditText).setText(name)
            (binding.infoCard as AppCompatEditText).setText(mobile)
        }
        (binding.sendCopyButton as AppCompatButton).setOnClickListener(OtpClickListener(this, 0))
        (binding.sendSmsText as AppCompatTextView).setOnClickListener(OtpClickListener(this, 1))
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and a
        // recreated view does not stack duplicates; each handler dismisses the progress shown by
        // OtpClickListener.
        viewModel.itemLiveData.observe(
            viewLifecycleOwner, ObserverFunctionAdapter(
                OtpResultHandler(this, 0), 10
            )
        )
        // Action 1 casts each errorLiveData value to String and shows it as a toast.
        viewModel.errorLiveData.observe(
            viewLifecycleOwner, ObserverFunctionAdapter(
                OtpResultHandler(this, 1), 10
            )
        )
        // homeButton is the field OtpClickListener reads as the OTP; it also gets a
        // MultiTextWatcher.
        CommonUtils2.bindAfterTextChanged(binding.titleText as TextInputLayout, binding.homeButton as RegularEditText)
        (binding.homeButton as RegularEditText).addTextChangedListener(
            MultiTextWatcher(
                this,
                27
            )
        )
    }
}
