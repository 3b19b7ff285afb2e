/*
 * Shows a read-only summary of a filled payment form and drives its confirmation: the depositor's
 * mobile number, an OTP request, OTP and MPIN entry, submission and the result screen. The
 * argument maps read in onViewCreated feed every request. showDepositorDialog sets depositorMobile
 * and requestOtp sends it; onGatewayOTPGenerated stores verificationToken and opens the OTP
 * dialog; onVerify then sends the token with the form data. Requests run on executors, and the
 * @Subscribe methods handle the replies by event type, relying on the dialog opened by the step
 * before. When AppUtils2.getCpDenialStatus() is true, both requests switch to cash-denial variants
 * and the declaration checkbox is skipped.
 */
package app.syrolio

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.shape.StringHelpers
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.binding.ButtonBinding
import app.callbacks3.TaskCallback
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.event.SyroLioOtpVerifyEventK
import com.zalmevex.apblib.cms.event.GenerateCmsOtpEvent
import com.zalmevex.apblib.cms.event.SendMoneySyroLioEventK
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.GenerateOtpInsDto
import com.zalmevex.apblib.view.ProgressView
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import androidx.core.view.isVisible
import com.google.gson.JsonObject
import com.valtarix.BuildConfig
import app.dialog2.MobileNumberDialog
import app.dialog2.MobileNumberListener
import app.dialog2.OtpMpinDialog
import app.dialog2.OtpVerificationListener
import org.greenrobot.eventbus.Subscribe
import cms.requests.CashDenialOtpRequest
import cms.requests.CmsApiRequest
import cms.requests.CmsFormPostRequest
import cms.requests.CmsFormPostRetryRequest
import cms.requests.OtpSendRequest
import transactionhistory.TransactionHistoryFragment
import java.util.Timer
import java.util.UUID

/**
 * Serves as click listener for its three buttons and as listener of the OTP dialog it opens, so
 * onVerify and onResendCode run here. Most steps call requireActivity() and so need the fragment
 * attached.
 */
class SyroLioSummaryFragment : Fragment(), View.OnClickListener, OtpVerificationListener {

    /**
     * Set in showDepositorDialog to the last 10 digits of depositorNo, or to the number entered in
     * the dialog. requestOtp sends it as customerId and onVerify as assistCustId, and the OTP
     * message shows its characters from index 6 on.
     */
    var depositorMobile: String? = null
    /**
     * Taken from the OTP generation reply and sent as verToken in onVerify; a reply without a
     * token keeps the earlier one.
     */
    private var verificationToken: String? = null
    /**
     * Reset to null in onViewCreated and filled once with "CMS-" plus a random UUID by the first
     * requestOtp, so resent OTPs in the same view carry the same partner value.
     */
    private var partnerId: String? = null
    private val tag = "SyroLioSummaryFragmentK"
    /**
     * Filled from EXTRA_SUMMARY_DATA minus the submit entry. onVerify copies every non-empty value
     * except customerId into the payload. Its txnType, feSessionId, billerName, amount, email,
     * depositorNo and depUnmask entries steer the requests.
     */
    lateinit var formData: HashMap<String, String?>
    private var remarks: String? = null
    /**
     * Read from arguments and sent, together with remarks, only in cash-denial mode, in both the
     * OTP request and the submission.
     */
    private var cashDenialOption: String? = null
    var denomination: String? = null
    /**
     * Sent as paymentRefNo on submit, and also as branchHubId in cash-denial mode; it stays empty
     * when the argument is absent.
     */
    var uniqueReference: String = ""
    private lateinit var formSubmitUrl: String
    /**
     * True only when onViewCreated added the declaration checkbox; onClick then requires
     * descCheckBox to be ticked before going on.
     */
    private var checkBoxRequired = false
    var descCheckBox: CheckBox? = null
    lateinit var binding: ButtonBinding
    /**
     * Label-to-value rows shown on the summary; for multiple transactions requestOtp also reads
     * the amount from it.
     */
    lateinit var summaryDataMap: HashMap<String, String>
    var extraMessages: HashMap<String, String>? = null
    /**
     * One timer per fragment instance runs PollTask. onDestroy and the move-to-history button
     * cancel it, and a cancelled java.util.Timer rejects any further schedule call with
     * IllegalStateException.
     */
    val pollTimer = Timer()
    private var submitPath: String? = null
    var statusCode: Int? = DEFAULT_CODE
    var pendingMessage = ""
    var items: List<*>? = null
    var pendingFlag: Boolean? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    var denialFlag: Boolean? = null
    /**
     * Set only in onGatewayOTPGenerated. The event handlers and onResendCode use it with !!, so
     * they expect an OTP dialog to have been opened.
     */
    var otpDialog: OtpMpinDialog? = null
    /**
     * FLAG_SECURE applies to the whole host activity window and keeps its content out of
     * screenshots and non-secure displays while it is set. Both fragment result keys go to
     * SyroLioSummaryResultHandler, told apart by the int passed. Because this fragment is the
     * lifecycle owner, results are delivered only while it is started, and the listeners are
     * dropped when it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = requireActivity().window
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        parentFragmentManager.setFragmentResultListener(
                "denominationRequestKey",
                this,
                SyroLioSummaryResultHandler(this, 0)
        )
        parentFragmentManager.setFragmentResultListener(
                "from_denomination",
                this,
                SyroLioSummaryResultHandler(this, 1)
        )
    }

    /**
     * Registers for events before inflating, then binds the required child views by hand. The
     * layout root must be a RelativeLayout, or the cast throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MainThreadHolder.mainThreadConsumer.register(this)
        val view = inflater.inflate(R.layout.fragment_summary_apbl, container, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btn_move_to_history
        val btnMoveToHistory = ViewBindings.findChildViewById<Button>(view, R.id.btn_move_to_history)
        if (btnMoveToHistory != null) {
            missingId = R.id.btn_summary_confirm_apb
            val btnConfirm = ViewBindings.findChildViewById<Button>(view, R.id.btn_summary_confirm_apb)
            if (btnConfirm != null) {
                missingId = R.id.btn_summary_edit_apb
                val btnEdit = ViewBindings.findChildViewById<Button>(view, R.id.btn_summary_edit_apb)
                if (btnEdit != null) {
                    missingId = R.id.dotsProgressBar
                    val dotsProgressBar = ViewBindings.findChildViewById<ProgressView>(view, R.id.dotsProgressBar)
                    if (dotsProgressBar != null) {
                        missingId = R.id.ll_cms_summary_apb
                        val llCmsSummaryApb =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_cms_summary_apb)
                        if (llCmsSummaryApb != null) {
                            missingId = R.id.ll_ph_pending_layout
                            val llPhPendingLayout =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_ph_pending_layout)
                            if (llPhPendingLayout != null) {
                                missingId = R.id.ll_summary_btns_apb
                                val llSummaryBtnsApb =
                                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_summary_btns_apb)
                                if (llSummaryBtnsApb != null) {
                                    missingId = R.id.sv_cms_summary
                                    val svCmsSummary =
                                            ViewBindings.findChildViewById<ScrollView>(view, R.id.sv_cms_summary)
                                    if (svCmsSummary != null) {
                                        missingId = R.id.tv_frag_cms_summary_title
                                        val tvTitle = ViewBindings.findChildViewById<TextView>(
                                                view,
                                                R.id.tv_frag_cms_summary_title
                                        )
                                        if (tvTitle != null) {
                                            missingId = R.id.tvTranStausMsg
                                            val tvTranStausMsg =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvTranStausMsg)
                                            if (tvTranStausMsg != null) {
                                                binding = ButtonBinding(
                                                        view as RelativeLayout,
                                                        btnMoveToHistory,
                                                        btnConfirm,
                                                        btnEdit,
                                                        dotsProgressBar,
                                                        llCmsSummaryApb,
                                                        llPhPendingLayout,
                                                        llSummaryBtnsApb,
                                                        svCmsSummary,
                                                        tvTitle,
                                                        tvTranStausMsg,
                                                        4
                                                )
                                                // binding1 returns the binding assigned just above,
                                                // so this is the inflated root.
                                                return binding1.root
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
        // getResourceName gives the full package:type/entry name, so the message names the first
        // absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Unregisters to match the register call in onCreateView, since the handlers use binding and
     * view, which belong to the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onDestroy() {
        // Stops polling before the fragment goes away so PollTask no longer runs against it.
        pollTimer.cancel()
        super.onDestroy()
    }

    /**
     * Reads the lateinit binding; any use before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    val binding1: ButtonBinding
        get() = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtil.getBoldFont(context)
        val regularFont = AppUtil.getRegularFont(context)
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_frag_cms_summary_title)
        tvTitle.text = "Summary"
        requireView().findViewById<View>(R.id.btn_summary_confirm_apb).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_summary_edit_apb).setOnClickListener(this)
        // The maps are reset on every view creation, so without EXTRA_SUMMARY_DATA they stay empty
        // and formSubmitUrl stays unset. onVerify's non-multiple path reads formSubmitUrl, so that
        // argument is a precondition for submitting.
        formData = HashMap()
        extraMessages = HashMap()
        summaryDataMap = HashMap()
        partnerId = null
        binding1.btnMoveToHistory.setOnClickListener(this)
        val arguments = arguments

        if (arguments != null && arguments.containsKey("EXTRA_SUMMARY_DATA")) {
            // These casts are unchecked, so an argument of another type throws ClassCastException
            // here. EXTRA_MSG_MAP may be absent, which leaves extraMessages null. The later
            // extraMessages!! then throws inside the try blocks of onVerify and requestOtp, which
            // catch it and report a server error.
            formData = arguments.getSerializable("EXTRA_SUMMARY_DATA") as HashMap<String, String?>
            extraMessages = arguments.getSerializable("EXTRA_MSG_MAP") as HashMap<String, String>?
            summaryDataMap = arguments.getSerializable("EXTRA_CMS_SUMMARY") as HashMap<String, String>

            // A missing URL turns into the text "null" through toString() instead of failing here.
            formSubmitUrl = arguments.getString("form_submit_url").toString()

            uniqueReference = arguments.getString("EXTRA_UNIQUE_REFERENCE", "")
            remarks = arguments.getString("CASH DENIAL REASON", "")
            cashDenialOption = arguments.getString("CASH_DENIAL_OPTION", "")
            // Dropped so the form's submit entry is not copied into the payload by onVerify's
            // final loop.
            formData.remove("submit")

            // Adds one read-only row per summary entry except DECLARATION. HashMap order is
            // unspecified, so the rows need not follow the sender's order.
            for ((key, value) in summaryDataMap) {
                if (key == "DECLARATION") continue
                val inflater = requireActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val fieldView = inflater.inflate(R.layout.item_form_editable_2, null)
                val tvLabel =
                        fieldView.findViewById<TextView>(R.id.item_form_input_text_label)
                val etValue =
                        fieldView.findViewById<EditText>(R.id.item_form_input_text_editText)
                // Only the first SELECT is removed, and the name is then trimmed before
                // title-casing; for example, "SELECTBranch " becomes "Branch" before toTitleCase.
                val fieldName = key.replaceFirst("SELECT".toRegex(), "")
                tvLabel.text = FormBuilderUtils.toTitleCase(fieldName.trim { it <= ' ' })
                etValue.setText(value)
                // Clearing the background and disabling focus, clicks and long clicks make the
                // field display-only.
                etValue.setBackgroundDrawable(null)
                etValue.isFocusableInTouchMode = false
                etValue.isFocusable = false
                etValue.setTextColor(
                        ContextCompat.getColor(ApblApplication.appContext,
                                R.color.text_label
                        )
                )
                etValue.isLongClickable = false
                etValue.isClickable = false
                binding1.llCmsSummaryApb.addView(fieldView)
            }
            // The declaration checkbox appears only outside cash-denial mode, and only then is
            // ticking it required on confirm.
            if (!AppUtils2.getCpDenialStatus()) {
                val inflater = requireActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val checkBoxView =
                        inflater.inflate(R.layout.cash_pickup_checkbox_desc_layout, null)
                descCheckBox = checkBoxView.findViewById(R.id.chk_box_desc_cash_Pickup)
                val textView = checkBoxView.findViewById<TextView>(R.id.chk_box_desc_txt_cash_pickup)
                checkBoxView.layoutParams =
                        LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                textView.text = ResourceUtils.getResourceString(R.string.check_box_description)
                binding1.llCmsSummaryApb.addView(checkBoxView)
                checkBoxRequired = true
            }
        }
    }

    /**
     * Builds one reference piece through two StringHelpers.n calls: first on key with "##", then
     * on that result with value. The callers join the pieces with "#".
     */
    fun formatEntry(key: String?, value: String?): String {
        val key2 = StringHelpers.n(key, "##")
        return StringHelpers.n(key2, value)
    }

    /**
     * Handles the submit reply. Code -1 shows the message in the open dialog. Code 0 with
     * phEnabledFlag "true" and an orderId switches to the pending view and starts polling, and any
     * other code 0 reply opens the receipt. Other codes open the receipt only when isSuccess is
     * true and otherwise show the message. A reply with another code and no responseDTO changes
     * nothing beyond hiding progress. Every path expects otpDialog to be set.
     */
    @Subscribe
    fun doSubmitAfterVerifyComplete(response: SendMoneySyroLioEventK) {
        var position = 0

        DialogUtil.dismissProgress()
        // Enabled first so the dialog can be used again on every path that keeps it open.
        otpDialog!!.verifyButton.isEnabled = true
        if (response.response != null) {
            if (response.response.code == -1) {
                otpDialog!!.showError(response.response.messageText)
                return
            } else if (response.response.code == 0 && response.response.phEnabledFlag == "true" && response.response.orderId != null) {
                // Reached only when phEnabledFlag equals the text "true" exactly and orderId is
                // present. The summary and its buttons are hidden and the pending layout is shown
                // in their place.
                val llPhPendingLayout = binding1.llPhPendingLayout
                llPhPendingLayout.isVisible = true
                binding1.svCmsSummary.isVisible = false
                binding1.llSummaryBtnsApb.isVisible = false
                val pollTask = PollTask(this, response, 0)
                // The first poll runs at once, then every 3000 ms on pollTimer's thread. The
                // move-to-history button and onDestroy cancel it.
                pollTimer.scheduleAtFixedRate(pollTask, 0, 3000)
                if (response.response.responseDTO != null && response.response.responseDTO.data != null) {
                    val size = response.response.responseDTO.data!!.size
                    // Every entry labelled "Success!" is written to the status text, so the last
                    // such entry wins; with none, the text keeps its layout value.
                    while (position < size) {
                        if (response.response.responseDTO.data!!.get(position).label == "Success!") {
                            val value = response.response.responseDTO.data!!.get(position).value
                            binding1.tvTranStausMsg.text = value
                        }
                        position++
                    }
                }
                otpDialog!!.dismiss()
            } else if (response.response.code == 0) {
                val bundle = Bundle()
                // In cash-denial mode the receipt gets only the message text; otherwise it gets
                // the whole responseDTO. The code is added in both cases.
                val denialStatus = AppUtils2.getCpDenialStatus()
                if (denialStatus) {
                    bundle.putString("EXTRA_CMS_CASH_DENIAL", response.response.messageText)
                    bundle.putInt("EXTRA_CMS_RESULT_STATUS", response.response.code)
                } else {
                    bundle.putParcelable("EXTRA_CMS_RESULT_FORM", response.response.responseDTO)
                    bundle.putInt("EXTRA_CMS_RESULT_STATUS", response.response.code)
                }
                val cmsResultFragment = SyroLioReceiptFragment()
                cmsResultFragment.arguments = bundle
                val supportFragmentManager = requireActivity().supportFragmentManager
                // Clearing the whole activity back stack first means Back from the receipt cannot
                // return to this summary or the form before it. The pop is queued before the
                // commit and runs first.
                supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                val beginTransaction = supportFragmentManager.beginTransaction()
                beginTransaction.replace(
                        R.id.frag_container,
                        cmsResultFragment,
                        "CmsResultFragment"
                )
                beginTransaction.addToBackStack("CmsResultFragment")
                beginTransaction.commit()
                otpDialog!!.dismiss()
            } else if (response.response.responseDTO != null) {
                // For codes other than 0 and -1, isSuccess alone decides between the receipt and
                // an error in the dialog.
                if (response.isSuccess) {
                    val bundle = Bundle()
                    bundle.putParcelable("EXTRA_CMS_RESULT_FORM", response.response.responseDTO)
                    bundle.putInt("EXTRA_CMS_RESULT_STATUS", response.response.code)
                    val cmsResultFragment = SyroLioReceiptFragment()
                    cmsResultFragment.arguments = bundle
                    val supportFragmentManager = requireActivity().supportFragmentManager
                    supportFragmentManager.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    val beginTransaction = supportFragmentManager.beginTransaction()
                    beginTransaction.replace(
                            R.id.frag_container,
                            cmsResultFragment,
                            "CmsResultFragment"
                    )
                    beginTransaction.addToBackStack("CmsResultFragment")
                    beginTransaction.commit()
                    otpDialog!!.dismiss()
                } else {
                    otpDialog!!.showError(response.response.messageText)
                }
            }
        } else {
            // A null reply keeps the dialog open with a generic error.
            otpDialog!!.showError(getString(R.string.server_error))
            return
        }
    }

    /**
     * Closes the current dialog and asks for a new OTP. On success onGatewayOTPGenerated opens a
     * fresh dialog, and partnerId stays the same.
     */
    override fun onResendCode() {
        otpDialog!!.dismiss()
        requestOtp()
    }

    /**
     * Builds the submit payload from the OTP, the MPIN, stored state and formData, then posts it
     * on one of three paths. Any exception while building re-enables the verify button, shows a
     * server error and returns before progress is shown.
     */
    override fun onVerify(otp: String, mpin: String) {
        var commonKey = ""
        // customerId carries the stored mobileNo preference, while the depositor's number goes in
        // assistCustId.
        val profileData = AppUtils2.getPreference("mobileNo", "")
        val sendData = JsonObject()
        try {
            sendData.addProperty("ver", BuildConfig.VERSION_NAME)
            sendData.addProperty("channel", "RAPP")
            // When formData has no feSessionId, a new receipt id is generated here, separate from
            // the one requestOtp generated for the OTP.
            if (formData.containsKey("feSessionId")) {
                sendData.addProperty(
                        "feSessionId",
                        formData["feSessionId"]
                )
            } else {
                sendData.addProperty(
                        "feSessionId",
                        AppUtil.generateReceiptId()
                )
            }
            val languageId = "001"
            sendData.addProperty("langId", languageId)
            sendData.addProperty("apiMode", "REAL")
            sendData.addProperty("customerId", profileData)
            sendData.addProperty("otpCode", otp)
            val txnType = formData["txnType"]
            // A null txnType compares unequal, so it takes the custAuthValue path. The multiple
            // path sends the MPIN as authValue with userSegment SCM.
            if (txnType.equals("multiple", ignoreCase = true)) {
                sendData.addProperty("authValue", mpin)
                sendData.addProperty("userSegment", "SCM")
            } else {
                sendData.addProperty("custAuthValue", mpin)
            }
            sendData.addProperty("assistCustId", depositorMobile)
            sendData.addProperty("verToken", verificationToken)
            sendData.addProperty("consent", "true")
            sendData.addProperty("denomination", denomination)
            sendData.addProperty("paymentRefNo", uniqueReference)
            if (formData.containsKey("billerName")) {
                val item = formData["billerName"]
                sendData.addProperty("reference2", item)
            }
            // Joins the formatEntry pieces with "#"; reference1 gets the joined text and
            // reference3 gets a readable copy.
            for ((key, value) in extraMessages!!) {
                if (TextUtils.isEmpty(commonKey)) {
                    commonKey = formatEntry(key, value)
                } else {
                    commonKey = "$commonKey#${formatEntry(key, value)}"
                }
            }
            sendData.addProperty("reference1", commonKey)

            // Replacing "##" before "#" matters: "A##1#B##2" becomes "A - 1#B - 2" and then "A -
            // 1, B - 2". The other order would turn each "##" into ", , ".
            commonKey = commonKey.replace("##".toRegex(), " - ")
            commonKey = commonKey.replace("#".toRegex(), ", ")
            sendData.addProperty(
                "reference3",
                commonKey
            )
            // Adding Other Form Data from Hashmap
            for ((key, value) in formData) {
                // Runs last, and JsonObject.addProperty replaces an existing member. A formData
                // entry with the same name as a fixed field, such as channel, therefore overrides
                // it; only customerId is excluded, and null or empty values are skipped.
                if (!value.isNullOrEmpty() && !key.equals("customerId", ignoreCase = true)) {
                    sendData.addProperty(key, value)
                }
            }
        } catch (e: Exception) {
            ApbLogger.logError(tag, e.message)
            otpDialog?.let {
                it.verifyButton.isEnabled = true
                it.showError(getString(R.string.server_error))
            }
            return
        }
        DialogUtil.showProgress(activity)
        // Cash-denial mode posts to /cashDenial with the branch, retailer and denial fields added
        // on top of the common payload.
        if (AppUtils2.getCpDenialStatus()) {
            submitPath = "/cashDenial"
            sendData.addProperty("companyName", formData["billerName"])
            sendData.addProperty("branchRepMobile", depositorMobile)
            sendData.addProperty("retailerNumber", profileData)
            sendData.addProperty("branchHubId", uniqueReference)
            sendData.addProperty("cashDenialOption", cashDenialOption)
            sendData.addProperty("remarks", remarks)
            ThreadPools.cpuBoundExecutor.submit(CmsFormPostRequest(sendData, submitPath!!))
        } else {
            // The loop above already copied amount into sendData, so removing it from formData
            // affects only later requests built from formData.
            if (formData["txnType"].equals("multiple", ignoreCase = true)) {
                if (formData.containsKey("amount")) {
                    formData.remove("amount")
                }
                // Multiple transactions go through CmsApiRequest and report to TaskCallback; the
                // others post to formSubmitUrl through CmsFormPostRetryRequest.
                val apiRequest = CmsApiRequest(sendData, 2)
                apiRequest.execute()
                        .subscribe(TaskCallback(this, 4))
            } else
                ThreadPools.cpuBoundExecutor
                        .submit(CmsFormPostRetryRequest(sendData, formSubmitUrl))
        }
    }

    /**
     * Builds and sends the OTP request for depositorMobile, using the same reference1, reference2
     * and reference3 values as onVerify. An exception while building shows a snackbar and returns
     * before progress is shown.
     */
    fun requestOtp() {
        val sendData = GenerateOtpInsDto()
        try {
            sendData.ver = BuildConfig.VERSION_NAME
            if (formData.containsKey("feSessionId")) {
                sendData.setFeSessionId(formData["feSessionId"])
            } else {
                sendData.setFeSessionId(AppUtil.generateReceiptId())
            }
            sendData.setLanguageId("001")
            sendData.setCustomerId(depositorMobile)
            sendData.setChannel("RAPP")
            // An email in formData adds emailId and sets sendOnBoth to "true"; without an email,
            // neither field is set.
            if (formData.containsKey("email")) {
                val value = formData["email"]
                sendData.setEmailId(value)
                sendData.setSendOnBoth("true")
            }
            if (formData.containsKey("billerName")) {
                sendData.setReference2(formData["billerName"])
            }
            var commonKey = ""
            for ((key, value) in extraMessages!!) {
                if (TextUtils.isEmpty(commonKey)) {
                    commonKey = formatEntry(key, value)
                } else {
                    commonKey = "$commonKey#${formatEntry(key, value)}"
                }
            }
            sendData.setReference1(commonKey)
            commonKey = commonKey.replace("##".toRegex(), " - ")
            commonKey = commonKey.replace("#".toRegex(), ", ")
            sendData.setReference3(commonKey)
            if (partnerId == null) {
                partnerId = "CMS-" + UUID.randomUUID()
            }
            sendData.setPartner(partnerId)
            val txnType = formData["txnType"]
            // tempDataModel joins the amount, the biller and the readable reference with "|", for
            // example "500|X|A - 1", and a missing value appears as "null". For multiple
            // transactions the amount comes from summaryDataMap under the localized
            // apb_cms_amount_to_be_paid label, so that label must match the summary key exactly.
            if ("multiple".equals(txnType, ignoreCase = true)) {
                val sentAmount =
                        summaryDataMap[getString(R.string.apb_cms_amount_to_be_paid)]
                val billerName = formData["billerName"]
                sendData.setTempDataModel("$sentAmount|$billerName|$commonKey")
            } else {
                val sentAmount = formData["amount"]
                val billerName = formData["billerName"]
                sendData.setTempDataModel("$sentAmount|$billerName|$commonKey")
            }
        } catch (e: Exception) {
            ApbLogger.logError(tag, e.message)
            AppUtil.showSnackbar(view, getString(R.string.server_error))
            return
        }
        DialogUtil.showProgress(context)
        sendData.consent = "true"
        // Cash-denial mode adds the branch contact and denial fields and sends
        // CashDenialOtpRequest with requestType CASHDENIAL; otherwise OtpSendRequest goes with
        // requestType SYROLIO.
        if (AppUtils2.getCpDenialStatus()) {
            sendData.branchRepMobile = depositorMobile
            sendData.cashDenialOption = cashDenialOption
            sendData.remarks = remarks
            sendData.requestType = "CASHDENIAL"
            ThreadPools.singleExecutor
                    .submit(CashDenialOtpRequest(sendData))
        } else {
            sendData.requestType = "SYROLIO"
            ThreadPools.singleExecutor.submit(OtpSendRequest(sendData))
        }
    }

    /**
     * Hides progress and reports a code -1 or null reply in the OTP dialog, which must already
     * exist; a code 0 reply leaves the dialog as it is.
     */
    @Subscribe
    fun onCashPickWorkComplete(response: SyroLioOtpVerifyEventK) {
        DialogUtil.dismissProgress()
        if (response.response != null) {
            if (response.response.code == -1) {
                otpDialog!!.showError(response.response.messageText)
            } else if (response.response.code == 0) {
                val generateOTPResponseDTO = response.response.responseDTO
                val feSessionId = generateOTPResponseDTO!!.feSessionId
            }
        } else {
            otpDialog!!.showError(getString(R.string.server_error))
        }
    }

    /**
     * Subscribes to plain String events, so any String event delivered here is shown as a
     * snackbar.
     */
    @Subscribe
    fun onFormBuilderError(error: String?) {
        DialogUtil.dismissProgress()
        AppUtil.showSnackbar(view, error)
    }

    /**
     * Opens the OTP and MPIN dialog only for a code 0 reply with a responseDTO; any other reply
     * just hides progress. The dialog's listener is this fragment, so its verify and resend
     * actions go to onVerify and onResendCode.
     */
    @Subscribe
    fun onGatewayOTPGenerated(mResponse: GenerateCmsOtpEvent) {
        DialogUtil.dismissProgress()
        val response = mResponse.response
        if (response != null && response.code == 0 && response.responseDTO != null) {
            response.responseDTO?.verificationToken?.let { verificationToken = it }
            // depositorMobile must hold at least 6 characters. For "9876543210", substring(6)
            // gives "3210", which is shown after the phone_mask_first_six text.
            val message = getString(R.string.we_have_just_sent_you) +
                    getString(R.string.phone_mask_first_six) +
                    depositorMobile!!.substring(6) +
                    getString(R.string.please_submit_the_otp)
            val dialog = OtpMpinDialog.newInstance(message, true, true)
            otpDialog = dialog
            dialog.listener = this
            dialog.show(requireActivity().supportFragmentManager, "SyroLioOTPDialog")
        }
    }

    /**
     * Shows the Volley error message when there is one, and otherwise the generic server error.
     */
    @Subscribe
    fun onResponseError(error: VolleyError?) {
        DialogUtil.dismissProgress()
        if (error != null && error.message != null) {
            val msg = error.message
            AppUtil.showSnackbar(view, msg)
        } else {
            AppUtil.showSnackbar(view, getString(R.string.server_error))
        }
    }

    /**
     * Confirm checks the declaration when it is required and then opens the depositor dialog. Edit
     * goes back one step. History stops polling, clears the back stack and shows the transaction
     * history.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_summary_confirm_apb) {
            var isChecked = true
            if (checkBoxRequired) {
                isChecked = descCheckBox!!.isChecked
                if (!isChecked) {
                    Toast.makeText(
                        activity,
                        getString(R.string.check_box_error_cash_pickup),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            if (isChecked) {
                showDepositorDialog()
            }
        } else if (v.id == R.id.btn_summary_edit_apb) {
            requireActivity().onBackPressed()
        } else if (v.id == R.id.btn_move_to_history) {
            // Cancels polling before leaving so PollTask stops once the pending screen is
            // replaced.
            pollTimer.cancel()
            val transactionHistoryFragment = TransactionHistoryFragment()
            val fm = requireActivity().supportFragmentManager
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val ft = fm.beginTransaction()
            ft.addToBackStack("CMS")
            ft.replace(R.id.frag_container, transactionHistoryFragment, "CMS")
            ft.commit()
        }
    }

    /**
     * Prefills the mobile dialog with the last 10 digits of depositorNo; for example,
     * "+919876543210" gives "9876543210". A shorter or missing number opens an empty dialog.
     * depositorMobile is overwritten either way, with null in the empty case, until the listener
     * stores the entered number and calls requestOtp.
     */
    fun showDepositorDialog() {
        var depositorNo: String? = null
        var depContact: String? = null
        val arguments = arguments
        if (arguments != null && formData.containsKey("depositorNo")) {
            depositorNo = formData["depositorNo"]
            if (!depositorNo.isNullOrEmpty() && depositorNo.length >= 10) {
                depositorNo.let {
                    depContact = it.substring(depositorNo.length - 10)
                }
            }
        }
        depositorMobile = depContact
        val contact = depContact
        val fragment: MobileNumberDialog =
                if (contact != null) {
                    val unmaskDepContact = formData["depUnmask"]
                    MobileNumberDialog.newInstance(contact, unmaskDepContact)
                } else {
                    MobileNumberDialog()
                }
        fragment.listener = MobileNumberListener { mobileNumber: String? ->
            depositorMobile = mobileNumber
            fragment.dismiss()
            requestOtp()
        }
        fragment.show(requireActivity().supportFragmentManager, "DialogMobile")
    }
}
