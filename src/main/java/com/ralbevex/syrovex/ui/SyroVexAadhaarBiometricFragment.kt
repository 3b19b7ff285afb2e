/*
 * Runs the Aadhaar fingerprint screen, from opening the biometric device to sending the captured
 * PID data. onCreate reads the OTP model argument, and onCreateView builds the binding, creates
 * both view models and subscribes to their LiveData. onViewCreated then wires the clicks and
 * starts the scanner. Device results come in through sendData and are moved onto the UI thread;
 * the success path calls onSuccess, which puts an AadhaarBiometricRequest into requestTrigger. The
 * switchMap observer registered in onCreateView receives the outcome of that request. The binding,
 * the view models and navController must be set up in that lifecycle order before any click or
 * device callback uses them.
 */
package com.ralbevex.syrovex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings

import base.BaseUpdateFragment
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import app.debitcard.ui2.FingerprintResultTask
import app.syrovex.bankdetail.BiometricEventHandler
import app.syrovex.bankdetail.DeviceDataObserver
import taldavik.AadhaarBiometricRequest
import taldavik.AadhaarBiometricViewModel
import com.ralbevex.onboarding.biometricnetwork.FetchDeviceDataViewModel
import app.binding.ScrollFormBinding
import livedata.SwitchMapFunction
import app.notification.ui.FunctionObserver
import app.calviren.DispatchRunnable

import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.syrovex.data.request.BiometricDeviceDetails

import java.util.logging.Level
import java.util.logging.Logger
import progress.showProgress

class SyroVexAadhaarBiometricFragment : SyroVexBaseFragment(), View.OnClickListener,
    BiometricDataListener {
    /**
     * Non-null only from a complete onCreateView until onDestroyView. The binding getter's !!
     * throws outside that window, so onSuccess and the companion helpers must run while the view
     * exists.
     */
    private var _binding: ScrollFormBinding? = null
    val binding get() = _binding!!
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAadhaarBiometricViewModel: AadhaarBiometricViewModel
    /**
     * Filled in onCreate from the "aadhaarOtpModel" argument; stays null if that key is missing.
     */
    var aadhaarOtpDataModel: AadhaarOtpDataModel? = null
    var referenceId: String? = null
    lateinit var mFetchDeviceDataViewModel: FetchDeviceDataViewModel
    lateinit var navController: NavController
    /**
     * Runs from onViewCreated and from the proceed button, so it can run several times for one
     * view. Any exception, including requireActivity failing on a detached fragment, is logged at
     * SEVERE and swallowed, which leaves the screen open.
     */
    fun initBiometricScanner() {
        try {
            BiometricDeviceController.defaultConfig.activityContext.initWithActivity(
                requireActivity(),
                if (OnBoardingENV.RELEASE.env == "release" || OnBoardingENV.PLAYSTORE.env == "release") {
                    BuildType.PROD
                } else {
                    BuildType.BETA
                }
            )
            // Posted through activity?., so nothing is dispatched when the fragment has no
            // activity.
            activity?.runOnUiThread(DispatchRunnable(this, 21))
        } catch (e: Exception) {
            Logger.getLogger("SyroVexAadhaarBiometricFragment")
                .log(Level.SEVERE, e.message, e)

        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            // Each label tap flips the checked state of a bound view after casting it to CheckBox.
            R.id.txt_check_one -> {
                (binding.cardContainer as CheckBox).isChecked = !(binding.cardContainer as CheckBox).isChecked
            }

            R.id.txt_check_two -> {
                (binding.ivLogo as CheckBox).isChecked = !(binding.ivLogo as CheckBox).isChecked
            }

            // The analytics event name includes flowName, so each flow logs its own event.
            R.id.btn_proceed_biometric -> {
                FirebaseUtil.logEvent("Click_" + flowName + "_Syrovex_FrgAdharBio_Proceed_Btn")
                initBiometricScanner()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle.
        aadhaarOtpDataModel = requireArguments().getParcelable("aadhaarOtpModel")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the view.
        val view = inflater.inflate(R.layout.fragment_re_kyc_aadhaar_biometric, container, false)
        // Every child view is required; the first one not found is reported
        var missingId = R.id.btn_proceed_biometric
        // Each lookup leaves the block through return@run on null, and missingId already holds
        // that lookup's id. For example, if check_two is absent, missingId is R.id.check_two when
        // the exception is built. If every lookup succeeds, the function returns from inside the
        // block at the end, so the throw below is reached only on a missing view.
        run {
            val button = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed_biometric)
                ?: return@run
            missingId = R.id.check_one
            val checkOne = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.check_one)
                ?: return@run
            missingId = R.id.check_two
            val checkTwo = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.check_two)
                ?: return@run
            missingId = R.id.cl_top
            val clTop = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_top)
                ?: return@run
            missingId = R.id.cl_top_container
            val clTopContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_top_container)
                ?: return@run
            missingId = R.id.cl_two
            val clTwo = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_two)
                ?: return@run
            missingId = R.id.errorView
            val errorView = ViewBindings.findChildViewById<TextView>(view, R.id.errorView)
                ?: return@run
            missingId = R.id.et_aadhaar
            val etAadhaar = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_aadhaar)
                ?: return@run
            missingId = R.id.img_finger
            val imgFinger = ViewBindings.findChildViewById<ImageView>(view, R.id.img_finger)
                ?: return@run
            missingId = R.id.til_aadhaar
            val tilAadhaar = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_aadhaar)
                ?: return@run
            missingId = R.id.tv_bg_red
            val tvBgRed = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bg_red)
                ?: return@run
            missingId = R.id.tv_device
            val tvDevice = ViewBindings.findChildViewById<TextView>(view, R.id.tv_device)
                ?: return@run
            missingId = R.id.tv_just_label
            val tvJustLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_just_label)
                ?: return@run
            missingId = R.id.txt_check_one
            val txtCheckOne = ViewBindings.findChildViewById<TextView>(view, R.id.txt_check_one)
                ?: return@run
            missingId = R.id.txt_check_two
            val txtCheckTwo = ViewBindings.findChildViewById<TextView>(view, R.id.txt_check_two)
                ?: return@run
            missingId = R.id.txt_place
            val txtPlace = ViewBindings.findChildViewById<TextView>(view, R.id.txt_place)
                ?: return@run
            missingId = R.id.txt_vid
            val txtVid = ViewBindings.findChildViewById<TextView>(view, R.id.txt_vid)
                ?: return@run
            // The cast requires the inflated root to be a ConstraintLayout; anything else throws
            // ClassCastException.
            _binding = ScrollFormBinding(
                view as ConstraintLayout, button, checkOne, checkTwo, clTop, clTopContainer, clTwo,
                errorView, etAadhaar, imgFinger, tilAadhaar, tvBgRed, tvDevice, tvJustLabel,
                txtCheckOne, txtCheckTwo, txtPlace, txtVid
            )
            // ViewModelProvider(this) scopes both view models to the fragment, so they outlive
            // view recreation while the observers below do not.
            mAadhaarBiometricViewModel = ViewModelProvider(this)[AadhaarBiometricViewModel::class.java]
            mFetchDeviceDataViewModel = ViewModelProvider(this)[FetchDeviceDataViewModel::class.java]
            // Observers are bound to viewLifecycleOwner and are removed when the view is
            // destroyed, so each onCreateView registers them again.
            mFetchDeviceDataViewModel.fetchDeviceDataLiveData.observe(
                viewLifecycleOwner, FunctionObserver(DeviceDataObserver(this), 23)
            )
            mFetchDeviceDataViewModel.errorLiveData.observe(
                viewLifecycleOwner, FunctionObserver(BiometricEventHandler(this, 1), 23)
            )
            mFetchDeviceDataViewModel.retailerErrorCodeData.observe(
                viewLifecycleOwner, FunctionObserver(BiometricEventHandler(this, 2), 23)
            )
            // A fresh trigger is mapped to the biometric request's result
            mAadhaarBiometricViewModel.requestTrigger = MutableLiveData()
            // requestTrigger is replaced with a fresh MutableLiveData on every view creation, so a
            // value set on an earlier view's trigger is not replayed here.
            mAadhaarBiometricViewModel.requestTrigger.switchMap(SwitchMapFunction(mAadhaarBiometricViewModel, 18)).observe(viewLifecycleOwner, FunctionObserver(BiometricEventHandler(this, 3), 23))
            return binding.asConstraintLayout()
        }
        // getResourceName returns the full package:type/name form, which makes the error message
        // identify the exact layout id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references after destruction; later binding access throws until
        // onCreateView runs again.
        _binding = null
    }

    /**
     * The device listener may call back off the main thread, so the result is handed to
     * runOnUiThread; requireActivity throws if the fragment has already been detached.
     */
    override fun sendData(piddc: PIDDataClass?, errorCode: String, error: String?, message: String?) {
        requireActivity().runOnUiThread(FingerprintResultTask(this, errorCode, piddc, error, 11))
    }

    /**
     * Stops the capture animation, resets the finger icon and shows progress before the network
     * request starts.
     */
    fun onSuccess(piddc: PIDDataClass) {
        (binding.panelThree as ImageView).clearAnimation()
        (binding.panelThree as ImageView).setImageResource(R.drawable.ic_finger)
        activity?.let {
            showProgress(it)
        }
        var requestTime = piddc.pidTs
        // A null or empty pidTs from the device is replaced with AppUtils.getAadhaarTimeStamp(),
        // so the request always carries a timestamp.
        if (requestTime.isNullOrEmpty()) requestTime = AppUtils.getAadhaarTimeStamp()
        // Setting value must happen on the main thread, which holds because sendData moves the
        // callback there. The new value drives the switchMap chain set up in onCreateView.
        mAadhaarBiometricViewModel.requestTrigger.value = AadhaarBiometricRequest(
            BiometricDeviceDetails(
                piddc.registeredDeviceModelID,
                piddc.udc,
                piddc.registeredDeviceServiceID,
                piddc.registeredDeviceServiceVersion,
                piddc.registeredDeviceProviderCode,
                piddc.registeredDevicePublicKeyCertificate,
                piddc.registeredDeviceCode
            ),
            requester,
            piddc.pid,
            piddc.serviceType,
            piddc.hmac,
            piddc.ci,
            piddc.skey,
            requestTime,
            "",
            useCase
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findNavController throws IllegalStateException unless the view is inside a NavHost.
        navController = Navigation.findNavController(view)
        // All three listeners go to onClick, which picks the branch from the view id.
        binding.btnPrimary.setOnClickListener(this)
        binding.viewRowOne.setOnClickListener(this)
        binding.tvHeading.setOnClickListener(this)
        FirebaseUtil.logEvent("View_" + flowName + "_Syrovex_FrgAdharBioMetric_Screen")
        // Starts scanner setup on every view creation, without waiting for the proceed button.
        initBiometricScanner()
    }

    /**
     * Static helpers that take the fragment as their argument, named binding, and reach its views
     * through binding.binding.
     */
    companion object {
        @JvmStatic
        fun startGlowAnimation(binding: SyroVexAadhaarBiometricFragment) {
            (binding.binding.panelThree as ImageView).setImageResource(R.drawable.ic_glow)
            val myAnim = AnimationUtils.loadAnimation(binding.context, R.anim.anim_alpha)
            (binding.binding.panelThree as ImageView).startAnimation(myAnim)
        }

        @JvmStatic
        fun showMessageDialog(binding: SyroVexAadhaarBiometricFragment, value: String?) {
            if (value?.isNotEmpty() == true) {
                BiometricDeviceController.defaultConfig.activityContext.launchVendorScan(
                    binding.requireActivity(),
                    true,
                    binding,
                    value
                )
            } else {
                BiometricDeviceController.defaultConfig.activityContext.launchVendorScan(
                    binding.requireActivity(),
                    true,
                    binding,
                    ""
                )
            }
        }
    }
}
