/*
 * Shows the final onboarding outcome, success, failure or pending, chosen by a code passed in the
 * fragment arguments, with optional pan and gst error lines and transaction limits. onCreate
 * copies the arguments into fields, onCreateView builds the binding and wires the buttons, and
 * onViewCreated fills the screen for the code. On success for a non-merchant, the QR link button
 * asks for camera permission and then opens GarroRoActivity. If that activity returns OK with
 * keyName true, EnquireGarroRoActivity follows, but only when the host activity has no caller
 * package or one on a fixed list. onResume finishes the host once exitOnBoarding is set.
 */
package com.ralbevex.onboarding.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.pridelor.merchant.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.utils.ProgressLoader

import databinding.AppContextProvider

class ResultFragment : BaseOnBoardingFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws if read outside that
     * window.
     */
    private var _binding: AppContextProvider? = null
    private val binding get() = _binding!!
    /**
     * These fields are copied from the arguments in onCreate, and each is null when its key is
     * absent.
     */
    private var onBoardCode: String? = null
    private var panError: String? = null
    private var gstError: String? = null
    private var dailyLimit: String? = null
    private var monthlyLimit: String? = null
    private var yearlyLimit: String? = null
    /**
     * Tags the GarroRoActivity launch so onActivityResult can tell its result apart from any other.
     */
    private val SECOND_ACTIVITY_REQUEST_CODE = 1

    /**
     * mDeviceId and merchantNumber come from the base fragment; the outcome comes back through
     * onActivityResult under SECOND_ACTIVITY_REQUEST_CODE.
     */
    private fun navigateToGarroRoActivity() {
        val intent = Intent(activity, GarroRoActivity::class.java)
        intent.action = "com.ralbevex.onboarding.ui.GarroRoActivity"
        intent.putExtra("deviceId", mDeviceId)
        intent.putExtra("merchantNumber", merchantNumber)
        startActivityForResult(intent, SECOND_ACTIVITY_REQUEST_CODE)
    }

    /**
     * Both errors present gives two bullet lines, e.g. "- a\n- b"; one gives a single line; with
     * neither the text view is left as it is.
     */
    private fun showAdditonalErrorMsg() {
        when {
            !panError.isNullOrBlank() && !gstError.isNullOrBlank() -> binding.tvAdditionalError.text =
                "- $panError" + "\n" + "- $gstError"
            !panError.isNullOrBlank() -> binding.tvAdditionalError.text = "- $panError"

            !gstError.isNullOrBlank() -> binding.tvAdditionalError.text = "- $gstError"
        }

    }

    /**
     * A limit is shown only when non-null, non-empty and not containing "NA", e.g. "5000" becomes
     * "5000/Daily" with its rupee icon; limits that fail the test keep their layout visibility.
     */
    fun displayTxnLimits() {
        var dailyVisibility = false
        dailyLimit?.let {
            if (it.isNotEmpty() && !it.contains("NA")) {
                binding.tvDailyAmount.text = "$it/Daily"
                binding.tvDailyAmount.visibility = View.VISIBLE
                binding.ivRuppeeDaily.visibility = View.VISIBLE
                dailyVisibility = true
            }
        }
        var monthlyVisibility = false
        monthlyLimit?.let {
            if (it.isNotEmpty() && !it.contains("NA")) {
                binding.tvMonthlyAmount.text = "$it/Monthly"
                binding.tvMonthlyAmount.visibility = View.VISIBLE
                binding.ivRuppeeMonthly.visibility = View.VISIBLE
                monthlyVisibility = true
            }
        }
        var yearlyVisibility = false
        yearlyLimit?.let {
            if (it.isNotEmpty() && !it.contains("NA")) {
                binding.tvYearlyAmount.text = "$it/Yearly"
                binding.tvYearlyAmount.visibility = View.VISIBLE
                binding.ivRuppeeYearly.visibility = View.VISIBLE
                yearlyVisibility = true
            }
        }
        // The limits container is shown if at least one limit was shown and hidden otherwise, so
        // all three missing or "NA" hides the whole block.
        when (monthlyVisibility || dailyVisibility || yearlyVisibility) {
            true -> binding.clTxnLimit.visibility = View.VISIBLE
            false -> binding.clTxnLimit.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, or cancelled results, are ignored.
        if (requestCode == SECOND_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A null data gives null and a missing extra gives false, and the == true check below
            // treats both as no.
            val result = data?.getBooleanExtra("keyName", false)
            val vpa = data?.getStringExtra("vpa")
            Log.d("resultfrag", "onActivityResult: $vpa")

            if (result == true) {
                val intent = Intent(activity, EnquireGarroRoActivity::class.java)
                intent.putExtra("deviceId", mDeviceId)
                intent.putExtra("merchantNumber", merchantNumber)
                intent.putExtra("vpa", vpa)

                requireActivity().run {
                    // callingPackage is null unless the host activity was started for a result,
                    // and then names the package that started it.
                    val callingPackageName: String? = this.callingPackage
                    val partnerPackages = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix",
                        "com.pridelor.merchant",
                        "com.ixlevio",
                        "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation",
                    )
                    // Navigation happens only with no caller or a caller on the list; any other
                    // caller leaves the user on this screen.
                    if (callingPackageName == null || partnerPackages.contains(
                            callingPackageName
                        )
                    ) {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * requireArguments throws if the fragment was created without an arguments bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBoardCode = requireArguments().getString("OnBoardCode")
        panError = requireArguments().getString("panError")
        dailyLimit = requireArguments().getString("dailyLimit")
        monthlyLimit = requireArguments().getString("monthlyLimit")
        yearlyLimit = requireArguments().getString("yearlyLimit")
        gstError = requireArguments().getString("gstError")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_result, container, false)

        // Every child view is required; the first missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // findChildViewById searches the inflated view's descendants; each lookup must succeed or
        // missingView throws.
        val clTxnLimit = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_txn_limit)
            ?: missingView(R.id.cl_txn_limit)
        val icResult = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_result)
            ?: missingView(R.id.ic_result)
        val ivRuppeeDaily = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_ruppee_daily)
            ?: missingView(R.id.iv_ruppee_daily)
        val ivRuppeeMonthly = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_ruppee_monthly)
            ?: missingView(R.id.iv_ruppee_monthly)
        val ivRuppeeYearly = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_ruppee_yearly)
            ?: missingView(R.id.iv_ruppee_yearly)
        val tvAdditionalError = ViewBindings.findChildViewById<TextView>(view, R.id.tv_additionalError)
            ?: missingView(R.id.tv_additionalError)
        val tvDailyAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_daily_amount)
            ?: missingView(R.id.tv_daily_amount)
        val tvHome = ViewBindings.findChildViewById<TextView>(view, R.id.tv_home)
            ?: missingView(R.id.tv_home)
        val tvGarroRo = ViewBindings.findChildViewById<TextView>(view, R.id.tv_link_qr)
            ?: missingView(R.id.tv_link_qr)
        val tvMonthlyAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_monthly_amount)
            ?: missingView(R.id.tv_monthly_amount)
        val tvMsg = ViewBindings.findChildViewById<TextView>(view, R.id.tv_msg)
            ?: missingView(R.id.tv_msg)
        val tvSkipQr = ViewBindings.findChildViewById<TextView>(view, R.id.tv_skip_qr)
            ?: missingView(R.id.tv_skip_qr)
        val tvStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tv_status)
            ?: missingView(R.id.tv_status)
        val tvTxnText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_txn_text)
            ?: missingView(R.id.tv_txn_text)
        val tvYearlyAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_yearly_amount)
            ?: missingView(R.id.tv_yearly_amount)

        // The root must be a ConstraintLayout or the cast throws; the positional arguments must
        // follow the constructor's parameter order.
        _binding = AppContextProvider(
            view as ConstraintLayout, clTxnLimit, icResult, ivRuppeeDaily, ivRuppeeMonthly,
            ivRuppeeYearly, tvAdditionalError, tvDailyAmount, tvHome, tvGarroRo, tvMonthlyAmount,
            tvMsg, tvSkipQr, tvStatus, tvTxnText, tvYearlyAmount
        )
        val root = binding.root
        // A null mIsMerchant counts as non-merchant here and in the other event names.
        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgResult_Screen" else "View_Onb_FrgResult_Screen")

        // GarroRoActivity opens only after camera permission is granted.
        binding.tvGarroRo.setOnClickListener { requestCameraPermission() }
        // Skipping the QR link and going home both just close the host activity.
        binding.tvSkipQr.setOnClickListener {
            activity?.finish()
        }
        binding.tvHome.setOnClickListener {
            activity?.finish()
        }

        return root
    }

    /**
     * Dexter checks CAMERA; a grant opens GarroRoActivity, while a denial, permanent or not, and
     * any Dexter error leave the screen as it is.
     */
    private fun requestCameraPermission() {
        Dexter.withContext(context)
        .withPermission(Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(permission: PermissionGrantedResponse?) {
                        navigateToGarroRoActivity()
                    }

                    // No action is taken on denial, so the user can tap the link again.
                    override fun onPermissionDenied(permission: PermissionDeniedResponse?) {
                        // check for permanent denial of permission
                        if (permission?.isPermanentlyDenied!!) {
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?,
                    ) {
                        // Lets the request go on to the system prompt without showing a rationale
                        // first.
                        token?.continuePermissionRequest()
                    }


                })
                .withErrorListener { }
                .check()
    }

    /**
     * Dropping the binding releases the view tree, which is rebuilt in the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // exitOnBoarding is cleared before finishing, so the exit happens once per setting.
        if (exitOnBoarding == true) {
            exitOnBoarding = false
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The casts require the host to be OnBoardingActivity; the journey timer is stopped once
        // the outcome is known.
        ProgressLoader.dismissLoadingDialog()
        (activity as OnBoardingActivity).hideCloseIcon()
        (activity as OnBoardingActivity).stopTimerJourney(false)

        // ONB011 is success, ONB012 failure and ONB013 pending; any other code or null leaves the
        // layout's default content.
        when (onBoardCode) {
            "ONB011" -> {
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgResult_Success_Screen" else "View_Onb_FrgResult_Success_Screen")
                binding.icResult.setImageResource(R.drawable.ic_onbrd_success)
                binding.tvStatus.text = "congratulations!"
                binding.tvMsg.text = getString(R.string.onboard_success)
                // mIsMerchant must be non-null on the success path; merchants get only the home
                // button, others get the QR link and skip buttons.
                if (mIsMerchant!!) {
                    binding.tvGarroRo.visibility = View.GONE
                    binding.tvSkipQr.visibility = View.GONE
                    binding.tvHome.visibility = View.VISIBLE

                } else {
                    binding.tvGarroRo.visibility = View.VISIBLE
                    binding.tvSkipQr.visibility = View.VISIBLE
                }
                showAdditonalErrorMsg()
                // Transaction limits are shown only on success; on failure and pending the limits
                // container keeps its layout visibility.
                displayTxnLimits()
            }
            "ONB012" -> {
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgResult_fail_Screen" else "View_Onb_FrgResult_Fail_Screen")
                binding.icResult.setImageResource(R.drawable.ic_onbrd_fail)
                binding.tvStatus.text = "failure!"
                binding.tvMsg.text = getString(R.string.onboard_fail)
                // On failure only the home button is made visible, alongside any pan or gst error
                // lines.
                binding.tvHome.visibility = View.VISIBLE
                showAdditonalErrorMsg()

            }
            "ONB013" -> {
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgResult_Pending_Screen" else "View_Onb_FrgResult_Pending_Screen")
                binding.icResult.setImageResource(R.drawable.ic_onbrd_pending)
                binding.tvStatus.text = "pending"
                binding.tvMsg.text = getString(R.string.onboard_pending)
                showAdditonalErrorMsg()
                // Pending shows the same home button, set after the error lines.
                binding.tvHome.visibility = View.VISIBLE
            }
        }
    }

}
