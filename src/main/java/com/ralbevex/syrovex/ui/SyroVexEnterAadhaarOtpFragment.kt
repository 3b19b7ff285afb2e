/*
 * Drives the Aadhaar OTP screen of re-KYC. onCreateView builds the binding and wires two
 * request-to-result pipelines, one for verifying and one for resending, and onViewCreated attaches
 * click handling. A click sets a request value on one of the view models; switchMap turns that
 * into the view model's call, and the resulting LiveData is delivered to an OtpResultHandler.
 * Progress is shown before each request is posted. The binding lives only between onCreateView and
 * onDestroyView, so the !! accesses assume the view exists.
 */
package com.ralbevex.syrovex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import app.binding.MPinDialogBinding
import app.syrovex.bankdetail.OtpResultHandler
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.syrovex.data.request.SyroVexResendAadhaarOtpRequestDto
import com.ralbevex.syrovex.data.request.SyroVexVerifyOtpRequestDto
import app.taldavik.ResendAadhaarOtpRequest
import app.taldavik.ResendOtpViewModel
import app.taldavik.VerifyOtpRequest
import app.taldavik.VerifyOtpViewModel
import progress.hideProgress
import progress.showProgress

/**
 * OTP entry step of re-KYC. It submits or resends the Aadhaar OTP; OtpResultHandler takes each reply
 * (a verified OTP goes on to the summary).
 */
class SyroVexEnterAadhaarOtpFragment : SyroVexBaseFragment(), View.OnClickListener {
    /**
     * Holds the view binding only while the view exists. It is cleared in onDestroyView so the
     * fragment does not keep the destroyed view tree.
     */
    private var binding: MPinDialogBinding? = null
    /**
     * Both view models are scoped to this fragment, not the activity, so their request and result
     * state goes away with the fragment.
     */
    private lateinit var viewModel: VerifyOtpViewModel
    private lateinit var resendOtpViewModel: ResendOtpViewModel
    /**
     * Read from the "aadhaarOtpModel" argument in onCreateView, and null when that argument is
     * absent.
     */
    var otpDataModel: AadhaarOtpDataModel? = null
    var flowName: String? = null

    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flowName = "engage_mer"

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[VerifyOtpViewModel::class.java]
        resendOtpViewModel = ViewModelProvider(this)[ResendOtpViewModel::class.java]
        val inflatedView = inflater.inflate(R.layout.fragment_re_kyc_enter_aadhaar_otp, container, false)
        // Every view below is required by the layout; a missing one aborts with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(id))
        val btnSubmit = ViewBindings.findChildViewById<Button>(inflatedView, R.id.btn_submit)
            ?: missingView(R.id.btn_submit)
        val rootLayout = inflatedView as ConstraintLayout
        val etOtp = ViewBindings.findChildViewById<SecureInputView>(inflatedView, R.id.et_otp)
            ?: missingView(R.id.et_otp)
        val tilOtp = ViewBindings.findChildViewById<TextInputLayout>(inflatedView, R.id.til_otp)
            ?: missingView(R.id.til_otp)
        val tvEnterLabel = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_enter_label)
            ?: missingView(R.id.tv_enter_label)
        val tvOtpLabel = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_otp_label)
            ?: missingView(R.id.tv_otp_label)
        val tvOtpSentLabel = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvOtpSentLabel)
            ?: missingView(R.id.tvOtpSentLabel)
        val tvResendOtp = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_resend_otp)
            ?: missingView(R.id.tv_resend_otp)
        val tvToProceedLabel = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_to_proceed_label)
            ?: missingView(R.id.tv_to_proceed_label)
        binding = MPinDialogBinding(
            rootLayout, btnSubmit, rootLayout, etOtp, tilOtp, tvEnterLabel, tvOtpLabel,
            tvOtpSentLabel, tvResendOtp, tvToProceedLabel
        )
        // Spaces are replaced with underscores before logging. For example, an application name
        // "Re KYC" gives "View_Re_KYC_Syrovex_FrgEntAdharOtp_Screen", since Firebase event names
        // only allow letters, digits and underscores.
        val viewEventName = "View_" + syroVexApplicationName + "_Syrovex_FrgEntAdharOtp_Screen"
        // Every analytics event on this screen carries the same version_name parameter.
        val viewEventBundle = Bundle()
        viewEventBundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            .logEvent(viewEventName.replace(" ", "_"), viewEventBundle)
        otpDataModel = arguments?.getParcelable("aadhaarOtpModel")
        // A missing "whichFlow" argument does not leave null here: calling toString on the null
        // value stores the text "null", replacing the value set in onCreate.
        flowName = arguments?.getString("whichFlow").toString()
        // Each request trigger is recreated so the switched result only reacts to new requests.
        viewModel.verifyOtpRequest = MutableLiveData()
        // Must follow the replacement above, because switchMap attaches to the instance present
        // now. Each value posted to verifyOtpRequest calls verifyOtp, and its LiveData replaces
        // the previous source.
        val verifyOtpLiveData = viewModel.verifyOtpRequest.switchMap { viewModel.verifyOtp(it) }
        val otpLiveDataObserver = OtpResultHandler(this, 1)
        // Observed with the view's lifecycle, so results stop being delivered after onDestroyView
        // and are wired again on the next onCreateView.
        verifyOtpLiveData.observe(
            viewLifecycleOwner,
            Observer(otpLiveDataObserver)
        )
        resendOtpViewModel.resendOtpRequest = MutableLiveData()
        val resendAadhaarOtpLiveData =
            resendOtpViewModel.resendOtpRequest.switchMap { resendOtpViewModel.resendOtp(it) }
        // Resend replies go to a separate handler built with 0, while verify replies use the one
        // built with 1.
        val resendOtpLiveDataObserver = OtpResultHandler(this, 0)
        resendAadhaarOtpLiveData.observe(
            viewLifecycleOwner,
            Observer(resendOtpLiveDataObserver)
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nav controller is looked up from the created view, so it is only available from here
        // on.
        navController = Navigation.findNavController(view)
        (binding!!.submitButton as Button).setOnClickListener(this)
        (binding!!.toolBarView as TextView).setOnClickListener(this)
    }

    /**
     * Dispatches by view id. A null view or an id not listed here does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                val eventName = "Click_" + syroVexApplicationName + "_Syrovex_FrgEnterOtp_Submit_Btn"
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), bundle)
                // If validation fails, the method returns before the progress indicator is shown
                // or any request is posted.
                if (!AppUtils.isValidInputTextFieldValue(
                        binding!!.pinView as TextInputLayout,
                        "Please enter otp",
                        "Please enter valid otp",
                        6
                    )
                ) return
                // Progress is shown before the request is posted, so it is already visible when
                // the switched call starts.
                showProgress(requireContext())
                // Setting the value triggers the switchMap built in onCreateView. The OTP is
                // trimmed of surrounding whitespace and sent with the requester, reference number
                // and use case.
                viewModel.verifyOtpRequest.value = VerifyOtpRequest(
                    SyroVexVerifyOtpRequestDto(
                        syroVexRequester,
                        referenceNo,
                        (binding!!.etOtp as SecureInputView).text.toString().trim(),
                        useCase
                    )
                )
            }

            R.id.tv_resend_otp ->{
                val eventName = "Click_" + syroVexApplicationName + "_Syrovex_FrgEntOtp_ResendOtp_Btn"
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), bundle)
                // Unlike submit, resend posts its request without validating the input field.
                showProgress(requireContext())
                // Resend sends only the requester and the use case; the reference is not included.
                resendOtpViewModel.resendOtpRequest.value = ResendAadhaarOtpRequest(
                    SyroVexResendAadhaarOtpRequestDto(
                        syroVexRequester,
                        useCase
                    ))
            }
        }
    }
}
