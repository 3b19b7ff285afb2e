/*
 * Shows a read-only summary of a CMS payment and then confirms the payment through an OTP flow.
 * onViewCreated clears its state and reloads the maps from its arguments. It may add charge rows
 * to cmsSummary before drawing one row per entry. The confirm button finds the customer mobile,
 * sometimes through MobileNumberDialog, and then calls submitOtpRequest. The OTP-send result comes
 * back over the event bus to onGatewayOTPGenerated. For "multiple" transactions this opens
 * OtpMpinDialog, whose onVerify posts the verification request; otherwise it opens EnterOtpDialog
 * and passes it the fragment's state as arguments. The bus registration lasts from onCreateView to
 * onDestroyView, so bus events reach this fragment only while its view exists.
 */
package com.garnerex.cms.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util.CommonUtils2
import app.config.MerchantOptions
import app.dialog2.EnterOtpDialog
import app.dialog2.MessageDialog
import app.dialog2.MobileNumberDialog
import app.dialog2.MobileNumberListener
import app.dialog2.OtpMpinDialog
import app.dialog2.OtpSender
import app.dialog2.OtpVerificationListener
import cms.requests.CmsApiRequest
import cms.requests.OtpSendRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.event.GenerateCmsOtpEvent
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.GenerateOtpInsDto
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap
import java.util.UUID

/**
 * Fragment Summary
 */
class CmsSummaryFragment : Fragment(), View.OnClickListener,OtpSender,
    OtpVerificationListener {
    val logTag = "FragmentCmsSummary"

    /**
     * Form values keyed by field name. The code reads feSessionId, billerName, email, txnType,
     * amount, depositorNo and depUnmask from it, and onViewCreated replaces it with the argument
     * map.
     */
    @JvmField var summaryData: HashMap<String, String?> = HashMap()

    /**
     * Set on each confirm click, either from depositorNo or from the dialog. The "multiple" OTP
     * branch calls substring(6) on it with !!, so it must be non-null and at least six characters
     * long by then.
     */
    @JvmField var customerMobile: String? = null

    var formSubmitUrl: String? = null
    /**
     * Its entries are joined into reference1 in submitOtpRequest, which dereferences it with !!.
     */
    @JvmField var messageMap: HashMap<String, String?>? = HashMap()
    /**
     * Maps a display label to a value, and each entry becomes one summary row. For "multiple"
     * transactions, its amount-to-be-paid entry supplies the OTP amount.
     */
    @JvmField var cmsSummary: HashMap<String, String?> = HashMap()
    var summaryContainer: LinearLayout? = null
    @JvmField var uniqueReference = ""
    /**
     * Assigned only in the "multiple" branch of onGatewayOTPGenerated. onResendCode is reached
     * only from that dialog, so the dialog exists by the time it is dismissed there.
     */
    lateinit var otpDialog: OtpMpinDialog
    /**
     * Taken from a successful OTP response in the "multiple" branch and sent as verToken by
     * onVerify.
     */
    var verificationToken: String? = null
    /**
     * Created once, on the first OTP request after each onViewCreated, because onViewCreated
     * resets it to null. Resends therefore reuse the same "CMS-<uuid>" value.
     */
    @JvmField var partnerReference: String? = null
    @JvmField var items: List<*>? = null
    /**
     * Expected keys are ccmEnabled, serviceCharge and totalAmount. When totalAmount is present, it
     * replaces summaryData's amount in the OTP temp data model.
     */
    var ccmCharges: HashMap<String, String?> = HashMap()
    @JvmField var ccmEnabled: Boolean? = null
    @JvmField var optionalFlag: Boolean? = null
    var channel: String? = null


    /**
     * Called from EnterOtpDialog, which receives this fragment as its otpSender. It requests a
     * fresh OTP with the same partner reference.
     */
    override fun resendOtp() {
        submitOtpRequest()
    }

    override fun onResendCode() {
        // The current dialog is dismissed because a successful send opens a new OtpMpinDialog in
        // onGatewayOTPGenerated.
        otpDialog.dismiss()
        submitOtpRequest()
    }

    /**
     * Builds the verification JSON from the entered OTP, the stored token and the customer
     * numbers, then posts it. CmsSendMoneyObserver handles the result with this fragment.
     */
    override fun onVerify(otpCode: String, authValue: String) {
        // The stored "mobileNo" preference, defaulting to "", is sent as customerId. The payer's
        // number goes out separately as assistCustId.
        val customerId = AppUtils2.getPreference("mobileNo", "")
        val object1 = JsonObject()
        try {
            object1.addProperty("otpCode", otpCode)
            object1.addProperty("ver", MerchantOptions.versionName)
            object1.addProperty("channel", "RAPP")
            if (summaryData.containsKey("feSessionId")) {
                object1.addProperty("feSessionId", summaryData["feSessionId"])
            } else {
                // Without a feSessionId in summaryData, a new receipt id is generated here. It is
                // separate from any id generated when the OTP was sent.
                object1.addProperty("feSessionId", AppUtil.generateReceiptId())
            }
            object1.addProperty("verToken", verificationToken)
            object1.addProperty("requestType", "CMS")
            object1.addProperty("partnerId", "CMS")
            object1.addProperty("tempDataModel", " ")
            object1.addProperty("langId", "001")
            object1.addProperty("customerId", customerId)
            object1.addProperty("assistCustId", customerMobile)
            object1.addProperty("authValue",authValue)
            object1.addProperty("userSegment","SCM")
        } catch (e: JsonSyntaxException) {
            ApbLogger.error(logTag, e.message)
        } catch (e: Exception) {
            ApbLogger.error(logTag, e.message)
        }
        // The progress indicator stays visible until the response side dismisses it.
        DialogUtil.showProgress(activity)
        CmsApiRequest(object1, 2).execute().subscribe(CmsSendMoneyObserver(this))
    }

    /**
     * Fills a GenerateOtpInsDto and runs OtpSendRequest on a background pool; its outcome comes
     * back as GenerateCmsOtpEvent. If a step throws, the error is logged and the request is still
     * sent with the fields set so far.
     */
    fun submitOtpRequest() {
        val otpData = GenerateOtpInsDto()
        try {
            otpData.setVer(MerchantOptions.versionName)
            if (summaryData.containsKey("feSessionId")) {
                otpData.setFeSessionId(summaryData["feSessionId"])
            } else {
                otpData.setFeSessionId(AppUtil.generateReceiptId())
            }
            otpData.setLanguageId("001")
            otpData.setCustomerId(customerMobile)
            otpData.setChannel("RAPP")
            if (summaryData.containsKey("billerName")) {
                otpData.setReference2(summaryData["billerName"])
            }
            if (summaryData.containsKey("email")) {
                otpData.setEmailId(summaryData["email"])
                // When an email is known, the request also carries the sendOnBoth flag.
                otpData.setSendOnBoth("true")
            }
            var ref1 = ""
            // Joins the messageMap entries as "key##value" separated by "#". For example, {Name=A,
            // Ref=12} gives "Name##A#Ref##12", though the order follows HashMap iteration.
            for ((key, value) in messageMap!!.entries) {
                ref1 = if (TextUtils.isEmpty(ref1)) {
                    formatEntry(key, value)
                } else {
                    ref1 + "#" + formatEntry(key, value)
                }
            }
            otpData.setReference1(ref1)
            // "##" must be replaced before "#". Otherwise each "##" would become ", , ". In the
            // example, the result is "Name - A, Ref - 12".
            val ref3 = ref1.replace("##", " - ").replace("#", ", ")
            otpData.setReference3(ref3)

            if (partnerReference == null) {
                partnerReference = "CMS-" + UUID.randomUUID().toString()
            }
            otpData.setPartner(partnerReference)

            otpData.setRequestType("CMS")
            // The temp data model is "amount|billerName|reference3". The amount comes first from
            // the "multiple" summary entry, then from ccm totalAmount, then from summaryData
            // amount. For example, totalAmount "105" and biller "X" give "105|X|Name - A, Ref -
            // 12". A missing value is concatenated as "null".
            if ("multiple".equals(summaryData["txnType"], ignoreCase = true)) {
                otpData.setTempDataModel(
                    cmsSummary[getString(R.string.apb_cms_amount_to_be_paid)] + "|" + summaryData["billerName"] + "|" + ref3
                )
            } else if (ccmCharges!!.size > 0 && ccmCharges["totalAmount"] != null) {
                otpData.setTempDataModel(ccmCharges!!["totalAmount"] + "|" + summaryData["billerName"] + "|" + ref3)
            } else {
                otpData.setTempDataModel(summaryData!!["amount"] + "|" + summaryData["billerName"] + "|" + ref3)
            }
        } catch (e: java.lang.Exception) {
            ApbLogger.error(logTag, e.message)
        }
        // onGatewayOTPGenerated or onResponseError dismisses this progress indicator.
        DialogUtil.showProgress(context)
        ThreadPools.executor.submit(OtpSendRequest(otpData))
    }

    override fun onClick(v: View) {

        if (v.id == R.id.btn_summary_confirm_apb) {
            val args = arguments
            var mobileMasked: String? = null
            if (args != null && summaryData.containsKey("depositorNo")) {
                mobileMasked = summaryData["depositorNo"]
            }
            var mobile: String? = null
            // Keeps the last ten characters of depositorNo, so "+919876543210" becomes
            // "9876543210". Values that are empty or shorter than ten characters leave the mobile
            // null.
            if (!TextUtils.isEmpty(mobileMasked) && mobileMasked!!.length >= 10) {
                mobile = mobileMasked.substring(mobileMasked.length - 10)
            }
            customerMobile = mobile
            // With a derived number, the dialog is pre-filled with it and depUnmask. Without one,
            // an empty dialog asks for the number.
            val mobileNumberDialog = if (customerMobile != null) {
                MobileNumberDialog.newInstance(customerMobile, summaryData["depUnmask"])
            } else {
                MobileNumberDialog()
            }
            // The number passed to the listener is used only when no customerMobile was derived
            // above.
            mobileNumberDialog.listener =
                MobileNumberListener { number: String? ->
                    if (customerMobile == null) {
                        customerMobile = number
                    }
                    // The OTP is requested whichever source supplied the mobile.
                    submitOtpRequest()
                }
            mobileNumberDialog.show(requireActivity().supportFragmentManager, "DialogMobile")
        } else if (v.id == R.id.btn_summary_edit_apb) {
            // go back
            requireActivity().onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the whole activity window, which blocks screenshots of it. This
        // fragment does not clear the flag.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // results handed back from the denomination screen
        parentFragmentManager.setFragmentResultListener(
            "denominationRequestKey",
            this,
            CmsFragmentResultHandler(this, 1)
        )
        // Both result keys go to CmsFragmentResultHandler, with a different second argument for
        // each.
        parentFragmentManager.setFragmentResultListener(
            "from_denomination",
            this,
            CmsFragmentResultHandler(this, 0)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registering here pairs with the unregister in onDestroyView, so a recreated view does
        // not register twice.
        MainThreadHolder.bus.register(this)
        return inflater.inflate(R.layout.fragment_summary_apbl, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
    }

    /**
     * Receives any String posted on the bus. It clears the progress indicator and shows the text
     * as a snackbar.
     */
    @Subscribe
    fun onFormBuilderError(message: String?) {
        DialogUtil.dismissProgress()
        AppUtil.showSnackbar(view, message)
    }

    /**
     * A null key or value is written as "null", for example "null##5".
     */
    fun formatEntry(first: String?, second: String?): String {
        return "$first##$second"
    }

    @Subscribe
    fun onGatewayOTPGenerated(event: GenerateCmsOtpEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response != null) {
            if (response.getCode() == 0 && response.getResponseDTO() != null) {
                if (summaryData["txnType"]?.equals("multiple", ignoreCase = true) == true) {
                    verificationToken = response.getResponseDTO().getVerificationToken()
                    // The message shows a masked prefix resource and then the mobile from index 6
                    // onward, which is the last four digits of a ten-digit number.
                    otpDialog = OtpMpinDialog.newInstance(
                        getString(R.string.we_have_just_sent_you) + getString(R.string.phone_mask_first_six) + customerMobile!!.substring(
                            6
                        ) + getString(R.string.please_submit_the_otp), true, true
                    )
                    otpDialog.listener = this
                    otpDialog.show(requireActivity().supportFragmentManager, "CmsOTPDialog")
                } else {
                    // For single payments, the OTP dialog receives the token, the maps and this
                    // fragment's references through its arguments, and resends through this
                    // fragment.
                    val enterOtpDialog = EnterOtpDialog()
                    enterOtpDialog.otpSender =this
                    enterOtpDialog.amount = ""
                    enterOtpDialog.beneficiaryNumber = ""
                    val args = CommonUtils2.bundleWithInt("whichFragmentToLoad", 1003)
                    args.putString("CMS.verificationToken", response.getResponseDTO().getVerificationToken())
                    args.putSerializable("EXTRA_FORM_DATA", summaryData)
                    args.putSerializable("EXTRA_MSG_MAP", messageMap)
                    args.putString("channel", channel)
                    args.putString("denominationJson", channel)
                    args.putSerializable("ccmCharges", ccmCharges)
                    args.putString("customer_mobile_no", customerMobile)
                    // A new session id is generated for this dialog instead of reusing
                    // summaryData's feSessionId.
                    args.putString("sessionId", AppUtil.generateReceiptId());
                    args.putString("form_submit_url", formSubmitUrl)
                    args.putInt("ins_payment_type", 200)
                    args.putString("EXTRA_UNIQUE_REFERENCE", uniqueReference)
                    enterOtpDialog.arguments = args
                    enterOtpDialog.show(requireActivity().supportFragmentManager, "FragmentCmsSummary")

                    AppUtil.showToast(context, response.getMessageText())
                }
            } else if (response.getErrorCode() != null && response.getMessageText() != "0") {
                val errorMessage = response.getMessageText()
                val messageDialog = MessageDialog()
                messageDialog.setContent(
                    errorMessage, getString(R.string.btn_ok), getString(R.string.btn_cancel), false,
                    resources.getColor(R.color.error_dialog_textcolor), resources.getColor(R.color.error_dialog_bgcolor), null
                )
                messageDialog.show(fragmentManager!!, "GenericDialog")

            }
        }
    }

    @Subscribe
    fun onResponseError(error: VolleyError?) {
        error?.let {
            val message = error.message
            // Errors without a message only dismiss the progress indicator.
            DialogUtil.dismissProgress()
            if (message != null) {
                AppUtil.showSnackbar(view, message)
            }
        }
    }

    /**
     * Reads the arguments and draws the summary rows. All maps and the partner reference are reset
     * first, so a recreated view starts from the arguments rather than from stale state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtil.getTondoBoldFont(context)
        AppUtil.initTheme(context)
        val fragmentTitle =
            requireView().findViewById<TextView>(R.id.tv_frag_cms_summary_title)
        fragmentTitle.setText("Summary")
        val btnConfirm =
            requireView().findViewById<View>(R.id.btn_summary_confirm_apb)
        btnConfirm.setOnClickListener(this)
        val btnEdit =
            requireView().findViewById<View>(R.id.btn_summary_edit_apb)
        btnEdit.setOnClickListener(this)
        summaryContainer = requireView().findViewById(R.id.ll_cms_summary_apb)
        summaryData = HashMap()
        messageMap = HashMap()
        cmsSummary = HashMap()
        partnerReference = null
        ccmCharges = HashMap()

        val args = arguments
        if ((args != null) && args.containsKey("EXTRA_SUMMARY_DATA")) {
            summaryData = args.getSerializable("EXTRA_SUMMARY_DATA") as HashMap<String, String?>
            messageMap = args.getSerializable("EXTRA_MSG_MAP") as HashMap<String, String?>?
            cmsSummary = args.getSerializable("EXTRA_CMS_SUMMARY") as HashMap<String, String?>
            formSubmitUrl = args.getString("form_submit_url")
            uniqueReference = args.getString("EXTRA_UNIQUE_REFERENCE", "")
            // The "submit" entry is dropped so that it is not forwarded with the form data to
            // EnterOtpDialog.
            summaryData.remove("submit")
            if (args.containsKey("ccmCharges")) {
                ccmCharges = args.getSerializable("ccmCharges") as HashMap<String, String?>

                // toBoolean is true only for "true", ignoring case. A missing ccmEnabled counts as
                // false and adds no charge rows.
                if(ccmCharges["ccmEnabled"].toBoolean()){
                    val serviceCharge = ccmCharges!!["serviceCharge"]
                    val totalAmount = ccmCharges!!["totalAmount"]
                    // Needs at least one non-null value and at least one value other than the text
                    // "null". A null value also passes the second test, because Kotlin's
                    // String?.equals returns false for a null receiver against "null".
                    if ((serviceCharge != null || totalAmount != null)
                        && (!serviceCharge.equals("null", ignoreCase = true) || !totalAmount.equals("null", ignoreCase = true))) {
                        var chargesString = ""
                        // The label switches to the GST wording as soon as any summary value
                        // contains the matched text. A null value does not match, and an empty
                        // summaryData leaves the label as "".
                        for ((_, value1) in summaryData) {
                            if (value1?.contains("DMI Finance") == true) {
                                chargesString = "Charges (inclusive GST) collected on behalf of the Company"
                                break
                            }
                            chargesString = "SERVICE CHARGE"
                        }
                        // The charge row uses the label the loop chose, and the total gets its own
                        // row. Because cmsSummary is a HashMap, the rows appear in hash order
                        // rather than insertion order.
                        cmsSummary!![chargesString] = serviceCharge
                        cmsSummary!!["TOTAL AMOUNT"] = totalAmount
                    }
                }

            }

            // one read-only row per summary entry
            for ((key, value) in cmsSummary!!) {
                val inflater =
                    requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Each row is inflated from the shared layout with no parent and appended to
                // summaryContainer.
                val item_summary = inflater.inflate(R.layout.item_form_editable_2, null)
                val label =
                    item_summary.findViewById<View>(R.id.item_form_input_text_label) as TextView
                val input =
                    item_summary.findViewById<View>(R.id.item_form_input_text_editText) as EditText
                // The first "SELECT" is removed and spaces trimmed before title-casing, so "SELECT
                // BANK" is passed on as "BANK".
                label.text = FormBuilderUtils.toTitleCase(key.replaceFirst("SELECT", "").trim { it <= ' ' })
                input.setText(value)
                // The background, focus, long-click and click are all turned off, so the input
                // shows the value as a plain label that cannot be edited.
                input.background = null
                input.isFocusableInTouchMode = false
                input.isFocusable = false
                input.setTextColor(
                    ContextCompat.getColor(
                        ApblApplication.appContext,
                        R.color.text_label
                    )
                )
                input.isLongClickable = false
                input.isClickable = false
                summaryContainer!!.addView(item_summary)
            }
        }
    }
}
