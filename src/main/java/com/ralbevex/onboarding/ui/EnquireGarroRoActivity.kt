/*
 * Shows the onboarding status of the VPA passed in the launching intent as up to three steps, each
 * with a name, a description and a colour-coded icon. onCreate builds the view binding by hand
 * from the inflated layout, then init reads the intent extras, asks EnquireQrViewModel for the
 * status and starts observing its result. Each result either paints the first row red with the
 * description parsed from a JSON message, or copies the returned steps into statusList and
 * restyles each row through updateIconNTextColor. The refresh control stays visible only while
 * showRefresh finds a pending or in-progress step before any failed or deleted one. Tapping
 * refresh repeats the same request, and its result reaches the same observer.
 */
package com.ralbevex.onboarding.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.google.gson.Gson
import com.ralbevex.onboarding.data.EnquireStatusRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.StatusSteps
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import app.binding2.EnquireQrOnboardBinding
import app.log.DialogUtils2

class EnquireGarroRoActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned only in init, so the refresh branch of onClick depends on init having run first.
     */
    lateinit var mEnquireQrViewModel: EnquireQrViewModel
    private lateinit var binding: EnquireQrOnboardBinding
    /**
     * Stays null when the intent has no "vpa" extra, and is then sent as null in every status
     * request.
     */
    private var vpa: String? = null
    private var authToken: String? = null
    private var merchantNumber: String? = null
    /**
     * Replaced wholesale by updateValues on each result carrying steps; showRefresh reads the
     * latest copy.
     */
    private val statusList: ArrayList<StatusSteps> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root is attached only by setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_enquire_qr_onboard, null, false)
        // Every required child view must be present; the first missing id is reported
        var id = R.id.cv_icon
        // The labelled run block lets each failed lookup leave early while id still holds the id
        // just tried. For example, if imv_back is absent, id equals R.id.imv_back when the throw
        // after the block builds its message.
        run lookup@{
            val cvIcon = ViewBindings.findChildViewById<CardView>(view, R.id.cv_icon) ?: return@lookup
            id = R.id.cv_icon_register
            val cvIconRegister = ViewBindings.findChildViewById<CardView>(view, R.id.cv_icon_register) ?: return@lookup
            id = R.id.cv_icon_save
            val cvIconSave = ViewBindings.findChildViewById<CardView>(view, R.id.cv_icon_save) ?: return@lookup
            id = R.id.imv_back
            val imvBack = ViewBindings.findChildViewById<ImageView>(view, R.id.imv_back) ?: return@lookup
            id = R.id.imv_refresh
            // Views that are looked up without being kept are only checked for presence, because
            // the binding constructor does not take them.
            ViewBindings.findChildViewById<ImageView>(view, R.id.imv_refresh) ?: return@lookup
            id = R.id.iv_icon
            val ivIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_icon) ?: return@lookup
            id = R.id.iv_icon_register
            val ivIconRegister = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_icon_register) ?: return@lookup
            id = R.id.iv_icon_save
            val ivIconSave = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_icon_save) ?: return@lookup
            id = R.id.iv_refresh
            ViewBindings.findChildViewById<ImageView>(view, R.id.iv_refresh) ?: return@lookup
            id = R.id.rl_quick_action
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_quick_action) ?: return@lookup
            id = R.id.rl_quick_action_register
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_quick_action_register) ?: return@lookup
            id = R.id.rl_quick_action_save
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_quick_action_save) ?: return@lookup
            id = R.id.rl_refresh
            val rlRefresh = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_refresh) ?: return@lookup
            id = R.id.rl_vpa
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_vpa) ?: return@lookup
            id = R.id.toolbar
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar) ?: return@lookup
            id = R.id.tv_home
            val tvHome = ViewBindings.findChildViewById<TextView>(view, R.id.tv_home) ?: return@lookup
            id = R.id.tv_left_bottom
            val tvLeftBottom = ViewBindings.findChildViewById<TextView>(view, R.id.tv_left_bottom) ?: return@lookup
            id = R.id.tv_link_another_qr
            val tvLinkAnotherQr = ViewBindings.findChildViewById<TextView>(view, R.id.tv_link_another_qr) ?: return@lookup
            id = R.id.tv_scan
            val tvScan = ViewBindings.findChildViewById<TextView>(view, R.id.tv_scan) ?: return@lookup
            id = R.id.tv_toolbar_title
            val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_toolbar_title) ?: return@lookup
            id = R.id.tv_validation
            val tvValidation = ViewBindings.findChildViewById<TextView>(view, R.id.tv_validation) ?: return@lookup
            id = R.id.tv_validation_register
            val tvValidationRegister = ViewBindings.findChildViewById<TextView>(view, R.id.tv_validation_register) ?: return@lookup
            id = R.id.tv_validation_register_val
            val tvValidationRegisterVal = ViewBindings.findChildViewById<TextView>(view, R.id.tv_validation_register_val) ?: return@lookup
            id = R.id.tv_validation_save
            val tvValidationSave = ViewBindings.findChildViewById<TextView>(view, R.id.tv_validation_save) ?: return@lookup
            id = R.id.tv_validation_save_val
            val tvValidationSaveVal = ViewBindings.findChildViewById<TextView>(view, R.id.tv_validation_save_val) ?: return@lookup
            id = R.id.tv_validation_val
            val tvValidationVal = ViewBindings.findChildViewById<TextView>(view, R.id.tv_validation_val) ?: return@lookup
            id = R.id.tv_vpa_Qr
            val tvVpaQr = ViewBindings.findChildViewById<TextView>(view, R.id.tv_vpa_Qr) ?: return@lookup
            id = R.id.view_line
            val viewLine = ViewBindings.findChildViewById<View>(view, R.id.view_line) ?: return@lookup
            id = R.id.view_line_save
            val viewLineSave = ViewBindings.findChildViewById<View>(view, R.id.view_line_save) ?: return@lookup
            // The cast requires the layout root to be a ConstraintLayout, or it throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = EnquireQrOnboardBinding(
                root, cvIcon, cvIconRegister, cvIconSave, imvBack, ivIcon,
                ivIconRegister, ivIconSave, rlRefresh, tvHome, tvLeftBottom,
                tvLinkAnotherQr, tvScan, tvToolbarTitle, tvValidation, tvValidationRegister,
                tvValidationRegisterVal, tvValidationSave, tvValidationSaveVal, tvValidationVal, tvVpaQr,
                viewLine, viewLineSave
            )
            setContentView(root)
            // init reads the lateinit binding, so it must run only after the assignment above.
            init()
            // Returning here skips the throw below, which is reached only when a lookup yields
            // null.
            return
        }
        // getResourceName turns the missing id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private fun init() {
        binding.tvLinkAnotherQr.setOnClickListener(this)
        binding.tvHome.setOnClickListener(this)
        binding.rlRefresh.setOnClickListener(this)
        binding.imvBack.setOnClickListener(this)
        // The let keeps the previous value when the extra is absent.
        intent.getStringExtra("vpa")?.let { vpa = it }
        intent.getStringExtra("merchantNumber")?.let { merchantNumber = it }
        // A null vpa leaves the TextView empty.
        binding.tvVpaQr.text = vpa

        // ViewModelProvider scopes the view model to this activity, so the same instance is
        // returned while the activity is recreated.
        mEnquireQrViewModel = ViewModelProvider(this)[EnquireQrViewModel::class.java]
        ProgressLoader.showLoadingDialog(this)
        // The request combines the intent values with the app version and token held on
        // BaseOnBoardingFragment and the current session id from AppUtils.
        mEnquireQrViewModel.enquireQrStatus(
            EnquireStatusRequestDto(
                vpa, merchantNumber, BaseOnBoardingFragment.mAppVersion, AppUtils.getFeSessionId(),
                "001", BaseOnBoardingFragment.mVerToken
            ), ""
        )
        // The loader stays up until the observer dismisses it for a message or a step list.
        ProgressLoader.showLoadingDialog(this)
        // The observer is registered after the request is sent. LiveData hands an already posted
        // value to a newly active observer, so an early result is still shown.
        observerEnquireQrData()
    }

    private fun observerEnquireQrData() {
        // Runs on the main thread whenever the activity is at least started and result changes.
        mEnquireQrViewModel.result.observe(this) {
            try {
                // The message and step checks are independent. A result carrying both first shows
                // the error, then overwrites the row texts and colours from the steps.
                if (it?.message != null) {
                    ProgressLoader.dismissLoadingDialog()
                    // Malformed JSON throws here and is caught below, after the loader has already
                    // been dismissed.
                    val merchantEnquiryQRResponse = Gson().fromJson(
                        it.message,
                        MetaAndData::class.java
                    )
                    // A missing meta or description gives empty text rather than "null".
                    binding.tvValidationVal.text = merchantEnquiryQRResponse?.meta?.description?.toString().orEmpty()
                    val bg1: Int = R.color.red
                    binding.cvIcon.setCardBackgroundColor(resources.getColor(bg1))
                    val ic1: Int = R.drawable.ic_vector_failed
                    binding.ivIcon.setBackgroundResource(ic1)
                    val tc2: Int = R.color.red
                    binding.tvValidationVal.setTextColor(resources.getColor(tc2))
                    binding.viewLine.setBackgroundColor(resources.getColor(R.color.red))
                }
                // When a result has neither a message nor steps, this observer never dismisses the
                // loader.
                if (it?.data?.data?.steps != null) {
                        ProgressLoader.dismissLoadingDialog()
                        it.data?.data?.let { response1 -> response1.steps?.let { it1 ->
                            updateValues(
                                it1
                            )
                        } }
                }
            }catch (ex: Exception){
                // Any exception, including a parse error, is only logged, and the screen keeps its
                // previous state.
                DialogUtils2.logError("EnquireGarroRoActivity", "observerEnquireQrData: ", ex)
            }
        }
    }

    /**
     * pos selects a row: 0 is the first row (cvIcon, tvValidationVal, viewLine), 1 the save row
     * and 2 the register row. The register row has no connector line to colour, and any other pos
     * does nothing.
     */
    private fun setProcessingPosition(pos: Int) {
        when (pos) {
            0 -> {
                val color: Int = R.color.yellow
                binding.cvIcon.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_processing
                binding.ivIcon.setBackgroundResource(color1)
                val color2: Int = R.color.yellow
                binding.tvValidationVal.setTextColor(resources.getColor(color2))
                binding.viewLine.setBackgroundColor(resources.getColor(R.color.yellow))
            }
            1 -> {
                val color: Int = R.color.yellow
                binding.cvIconSave.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_processing
                binding.ivIconSave.setBackgroundResource(color1)
                val color2: Int = R.color.yellow
                binding.tvValidationSaveVal.setTextColor(resources.getColor(color2))
                binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.yellow))
            }
            2 -> {
                val color: Int = R.color.yellow
                binding.cvIconRegister.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_processing
                binding.ivIconRegister.setBackgroundResource(color1)
                val color2: Int = R.color.yellow
                binding.tvValidationRegisterVal.setTextColor(resources.getColor(color2))
            }
        }
    }

    /**
     * Uses the same row mapping as setProcessingPosition. The icon and connector use colorPrimary,
     * while the description text uses the separate success colour.
     */
    private fun setSuccessPosition(pos: Int) {
        when (pos) {
            0 -> {
                val color: Int = R.color.colorPrimary
                binding.cvIcon.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_success
                binding.ivIcon.setBackgroundResource(color1)
                val color2: Int = R.color.success
                binding.tvValidationVal.setTextColor(resources.getColor(color2))
                binding.viewLine.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            }
            1 -> {
                val color: Int = R.color.colorPrimary
                binding.cvIconSave.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_success
                binding.ivIconSave.setBackgroundResource(color1)
                val color2: Int = R.color.success
                binding.tvValidationSaveVal.setTextColor(resources.getColor(color2))
                binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            }
            2 -> {
                val color: Int = R.color.colorPrimary
                binding.cvIconRegister.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_success
                binding.ivIconRegister.setBackgroundResource(color1)
                val color2: Int = R.color.success
                binding.tvValidationRegisterVal.setTextColor(resources.getColor(color2))
            }
        }
    }

    /**
     * Uses the same row mapping; everything in the chosen row is red.
     */
    private fun setFailedPosition(pos: Int) {
        when (pos) {
            0 -> {
                val color: Int = R.color.red
                binding.cvIcon.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_failed
                binding.ivIcon.setBackgroundResource(color1)
                val color2: Int = R.color.red
                binding.tvValidationVal.setTextColor(resources.getColor(color2))
                binding.viewLine.setBackgroundColor(resources.getColor(R.color.red))
            }
            1 -> {
                val color: Int = R.color.red
                binding.cvIconSave.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_failed
                binding.ivIconSave.setBackgroundResource(color1)
                val color2: Int = R.color.red
                binding.tvValidationSaveVal.setTextColor(resources.getColor(color2))
                binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.red))
            }
            2 -> {
                val color: Int = R.color.red
                binding.cvIconRegister.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_failed
                binding.ivIconRegister.setBackgroundResource(color1)
                val color2: Int = R.color.red
                binding.tvValidationRegisterVal.setTextColor(resources.getColor(color2))
            }
        }
    }

    /**
     * Uses the same row mapping; everything in the chosen row is dark grey.
     */
    private fun setPendingPosition(pos: Int) {
        when (pos) {
            0 -> {
                val color: Int = R.color.dark_grey
                binding.cvIcon.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_pending
                binding.ivIcon.setBackgroundResource(color1)
                val color2: Int = R.color.dark_grey
                binding.tvValidationVal.setTextColor(resources.getColor(color2))
                binding.viewLine.setBackgroundColor(resources.getColor(R.color.dark_grey))
            }
            1 -> {
                val color: Int = R.color.dark_grey
                binding.cvIconSave.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_pending
                binding.ivIconSave.setBackgroundResource(color1)
                val color2: Int = R.color.dark_grey
                binding.tvValidationSaveVal.setTextColor(resources.getColor(color2))
                binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.dark_grey))
            }
            2 -> {
                val color: Int = R.color.dark_grey
                binding.cvIconRegister.setCardBackgroundColor(resources.getColor(color))
                val color1: Int = R.drawable.ic_vector_pending
                binding.ivIconRegister.setBackgroundResource(color1)
                val color2: Int = R.color.dark_grey
                binding.tvValidationRegisterVal.setTextColor(resources.getColor(color2))
            }
        }
    }

    /**
     * Status strings match exactly and are case-sensitive. Anything else, such as "DELETED" or
     * "success", leaves the row with whatever styling it already had.
     */
    private fun updateIconNTextColor(status: String, pos: Int) {
        when (status) {
            "INPROGRESS" -> setProcessingPosition(pos)
            "SUCCESS" -> setSuccessPosition(pos)
            "PENDING" -> setPendingPosition(pos)
            "FAILED" -> setFailedPosition(pos)
        }
    }
    /**
     * The first decisive status in list order wins. [SUCCESS, PENDING, FAILED] returns true at
     * index 1 before FAILED is reached, while [FAILED, PENDING] returns false. An empty list, or
     * one with only other statuses, returns false.
     */
    private fun showRefresh(): Boolean {
        for (sts in statusList) {
            // equals on a nullable status is false for null, so steps without a status are
            // skipped.
            if (sts.status.equals("FAILED") || sts.status.equals("DELETED")) return false
            if (sts.status.equals("PENDING") || sts.status.equals("INPROGRESS")) return true
        }
        return false
    }
    /**
     * Called only from the observer, with the step list from the view model result.
     */
    private fun updateValues(steps: ArrayList<StatusSteps>) {
        // Dismissing the loader again is harmless, because the observer has already dismissed it
        // before calling here.
        ProgressLoader.dismissLoadingDialog()
        statusList.clear()
        statusList.addAll(steps)
        // An empty list clears statusList but leaves the row texts, colours and refresh visibility
        // unchanged.
        if (statusList.size > 0) {
            binding.tvValidation.text = statusList[0].stepName
            binding.tvValidationVal.text = statusList[0].description
            // getOrNull sets the text to null when there are fewer steps. With two steps, for
            // example, the register row's name and description are cleared.
            binding.tvValidationSave.text = statusList.getOrNull(1)?.stepName
            binding.tvValidationSaveVal.text = statusList.getOrNull(1)?.description
            binding.tvValidationRegister.text = statusList.getOrNull(2)?.stepName
            binding.tvValidationRegisterVal.text = statusList.getOrNull(2)?.description

            // A step with a null status keeps its previous icon and colours, while its texts are
            // still updated above.
            statusList[0].status?.let { updateIconNTextColor(it, 0) }
            statusList.getOrNull(1)?.status?.let { updateIconNTextColor(it, 1) }
            statusList.getOrNull(2)?.status?.let { updateIconNTextColor(it, 2) }
            // This is evaluated on every step update, so a refresh that returns only SUCCESS steps
            // hides the control again.
            if (showRefresh()) binding.rlRefresh.visibility = View.VISIBLE else binding.rlRefresh.visibility = View.GONE
        }
    }

    /**
     * All four clickable views registered in init share this listener and are told apart by their
     * view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_link_another_qr -> {
                val intent1 = Intent(applicationContext, GarroRoActivity::class.java)
                intent1.putExtra("deviceId", BaseOnBoardingFragment.mDeviceId)
                intent1.putExtra("merchantNumber", merchantNumber)
                // The link flow is only reopened for no caller or a trusted caller package
                val referrer = callingPackage
                if (referrer == null || arrayOf(
                        "com.example.partner.retailerapp",
                        "com.example.partner.aadhaarpay",
                        "com.example.bankapp",
                        "com.example.merchant",
                        "com.example.promoterapp",
                        "com.example.merchant.debug",
                        "com.example.promoterapp.debug",
                        "com.example.partner.work",
                        "com.example.partner.eactivation"
                    ).contains(referrer)
                )
                    startActivity(intent1)
                // finish runs whether or not GarroRoActivity was started, so a caller not in the
                // list just closes this screen.
                finish()
            }
            R.id.tv_home -> {
                // Sets the shared flag on BaseOnBoardingFragment before finishing, so it is
                // already set when this screen closes.
                BaseOnBoardingFragment.exitOnBoarding = true
                finish()
            }
            R.id.rl_refresh -> {
                ProgressLoader.showLoadingDialog(this)
                // Sends the same request as init. No new observer is added, because the one
                // registered in init receives the new result and dismisses this loader.
                mEnquireQrViewModel.enquireQrStatus(
                    EnquireStatusRequestDto(
                        vpa, merchantNumber, BaseOnBoardingFragment.mAppVersion,
                        AppUtils.getFeSessionId(), "001", BaseOnBoardingFragment.mVerToken
                    ), ""
                )
            }
            R.id.imv_back -> {
                finish()
            }
        }
    }
    private fun navigateToDeepLink(deeplink: String){
    }
}
