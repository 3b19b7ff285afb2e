package com.ralbevex.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import app.binding.ScrollFormBinding
import app.debitcard.ui2.FingerprintResultTask
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.AadharBiometricResponseDto
import com.ralbevex.onboarding.data.DeviceDetails
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import progress.hideProgress
import progress.showProgress
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Onboarding step that verifies the merchant's Aadhaar with a fingerprint from a biometric device,
 * the alternative to the Aadhaar OTP. The verified name and birth date go on to the summary screen
 * the way the OTP step sends them.
 */
class AadharBiometricFragment : BaseOnBoardingFragment(), View.OnClickListener, BiometricDataListener {
    private var _binding: ScrollFormBinding? = null
    val binding get() = _binding!!
    lateinit var mAadhaarBiometricViewModel: AadhaarBiometricViewModel
    lateinit var navController: NavController
    var aadhaarOtpDataModel: AadhaarOtpDataModel? = null
    var whichFlow: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aadhaarOtpDataModel = arguments?.getParcelable("aadhaarOtpModel")
        whichFlow = arguments?.getString("whichFlow")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_re_kyc_aadhaar_biometric, container, false)
        fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        _binding = ScrollFormBinding(
            view as ConstraintLayout, required<Button>(R.id.btn_proceed_biometric),
            required<AppCompatCheckBox>(R.id.check_one), required<AppCompatCheckBox>(R.id.check_two),
            required<ConstraintLayout>(R.id.cl_top), required<ConstraintLayout>(R.id.cl_top_container),
            required<ConstraintLayout>(R.id.cl_two), required<TextView>(R.id.errorView),
            required<SecureInputView>(R.id.et_aadhaar), required<ImageView>(R.id.img_finger),
            required<TextInputLayout>(R.id.til_aadhaar), required<TextView>(R.id.tv_bg_red),
            required<TextView>(R.id.tv_device), required<TextView>(R.id.tv_just_label),
            required<TextView>(R.id.txt_check_one), required<TextView>(R.id.txt_check_two),
            required<TextView>(R.id.txt_place), required<TextView>(R.id.txt_vid)
        )
        mAadhaarBiometricViewModel = ViewModelProvider(this)[AadhaarBiometricViewModel::class.java]
        mAadhaarBiometricViewModel.result.observe(viewLifecycleOwner) { resource ->
            hideProgress()
            val result = resource.data as MetaAndData<*>?
            if (result != null && result.isSuccessful()) {
                val data = result.data as AadharBiometricResponseDto?
                val model = aadhaarOtpDataModel
                val summaryModel = if (data?.firstName != null && model != null) {
                    AadhaarOtpDataModel(
                        model.aadhaar, model.pan, model.email, model.altNumber,
                        data.firstName, data.middleName, data.lastName, data.dob
                    )
                } else {
                    null
                }
                val bundle = if (whichFlow == "upgrade_profile") {
                    bundleOf("aadhaarOtpModel" to summaryModel, "whichFlow" to "upgrade_profile")
                } else {
                    bundleOf("aadhaarOtpModel" to summaryModel)
                }
                navController.navigate(R.id.action_aadharBiometricFragment_to_summaryFragment, bundle)
            } else if (result != null) {
                DialogUtils.customGenericDialog(requireContext(), result.meta?.description ?: "", "")
            } else if (resource.message != null) {
                DialogUtils.customGenericDialog(
                    requireContext(), "We are not able to connect to the servers. Please try again later.", ""
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        binding.btnPrimary.setOnClickListener(this)
        binding.viewRowOne.setOnClickListener(this)
        binding.tvHeading.setOnClickListener(this)
        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgAdharBioMetric_Screen" else "View_Onb_FrgAdharBioMetric_Screen")
        initBiometricScanner()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** PROD when the release or Play Store env is "release", else BETA; a failed setup is logged. */
    fun initBiometricScanner() {
        try {
            BiometricDeviceController.getInstance().initWithActivity(
                requireActivity(),
                if (OnBoardingENV.RELEASE.env == "release" || OnBoardingENV.PLAYSTORE.env == "release") BuildType.PROD else BuildType.BETA
            )
            activity?.runOnUiThread(AadharBiometricTask(this, 1))
        } catch (e: Exception) {
            Logger.getLogger("AadharBiometricFragment").log(Level.SEVERE, e.message, e)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_check_one -> (binding.cardContainer as CheckBox).isChecked = !(binding.cardContainer as CheckBox).isChecked
            R.id.txt_check_two -> (binding.ivLogo as CheckBox).isChecked = !(binding.ivLogo as CheckBox).isChecked
            R.id.btn_proceed_biometric -> initBiometricScanner()
        }
    }

    override fun sendData(pidData: PIDDataClass?, errorCode: String, errorInfo: String?, deviceModel: String?) {
        requireActivity().runOnUiThread(FingerprintResultTask(this, errorCode, pidData, errorInfo, 10))
    }

    /** Sends the captured fingerprint for verification; the answer arrives through the view model's result. */
    fun onSuccess(piddc: PIDDataClass) {
        activity?.let { showProgress(it) }
        var requestTime = piddc.pidTs
        if (requestTime.isNullOrEmpty()) requestTime = AppUtils.getAadhaarTimeStamp()
        mAadhaarBiometricViewModel.verifyBiometric(
            DeviceDetails(
                piddc.registeredDeviceModelID, piddc.udc, piddc.registeredDeviceServiceID,
                piddc.registeredDeviceServiceVersion, piddc.registeredDeviceProviderCode,
                piddc.registeredDevicePublicKeyCertificate, piddc.registeredDeviceCode
            ),
            piddc.pid, mRequesterBioMetric, piddc.serviceType, piddc.hmac, piddc.ci, piddc.skey,
            aadhaarOtpDataModel?.aadhaar, requestTime, mBiometricType, timeOutUseCase
        )
    }

    companion object {
        @JvmStatic
        fun setFingerPrintDrawable(view: ImageView, fragment: AadharBiometricFragment) {
            try {
                view.setImageDrawable(ResourcesCompat.getDrawable(fragment.resources, R.drawable.ic_finger, null))
            } catch (ex: Exception) {
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, ex.message)
            }
        }

        @JvmStatic
        fun setFingerPrintImage(view: ImageView) {
            view.setImageResource(R.drawable.ic_finger)
        }

        /** The scanner is set up: the capture starts, with the glow on the finger image meanwhile. */
        @JvmStatic
        fun observeScannerReady(fragment: AadharBiometricFragment) {
            val image = fragment.binding.panelThree as ImageView
            image.setImageResource(R.drawable.ic_glow)
            image.startAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.anim_alpha))
            BiometricDeviceController.getInstance().launchVendorScan(fragment.requireActivity(), true, fragment, "")
        }

        /** A capture came back: "0" sends it on, any other code shows the device's message. */
        @JvmStatic
        fun handleSendDataResult(fragment: AadharBiometricFragment, errorCode: String, pid: PIDDataClass?, error: String?) {
            val image = fragment.binding.panelThree as ImageView
            image.clearAnimation()
            if (errorCode == "0") {
                fragment.binding.tvTitle.visibility = View.GONE
                if (pid != null) fragment.onSuccess(pid)
                image.setImageDrawable(ResourcesCompat.getDrawable(fragment.resources, R.drawable.img_circle_strong, null))
                image.postDelayed(AadharBiometricTask(image, 0), 3000L)
            } else {
                fragment.binding.tvTitle.visibility = View.VISIBLE
                if (error != null) fragment.binding.tvTitle.text = error
                image.setImageDrawable(ResourcesCompat.getDrawable(fragment.resources, R.drawable.img_circle_weak, null))
                image.postDelayed(DispatchRunnable(0, image, fragment), 3000L)
            }
        }
    }
}
