/*
 * Runs a DTH prepaid recharge form. On view creation it builds a RechargeBlock with category
 * PREPAID and subcategory DTH, then requests the operator list, and the DthBillerEvent handler
 * fills the operator spinner. A tap on the recharge button checks location, the depositor mobile,
 * the operator, the DTH id and the amount, copies them into the RechargeBlock and sends an OTP
 * request through resendOtp. The GenerateOtpEvent handler writes the verification token into that
 * same block and hands it to EnterOtpDialog. Convenience-fee and feature-status events update the
 * fee line, the balance check and which layout group is visible.
 */
package app.recharge

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.GenerateOTPRequestDTO
import com.zalmevex.apblib.recharge.dto.RechargeBlock
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.RetBillRequestDto
import com.zalmevex.apblib.utility.event.FetchCCFTab1Event
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.billpay.BillerListResponse
import app.cashdeposit.GenerateOtpTask
import app.config.MerchantOptions
import app.dialog2.EnterOtpDialog
import app.dialog2.OtpSender
import app.util.CommonUtils2 as TextInputUtils
import app.pension.ui.MultiTextWatcher
import app.recharge.events.DthBillerEvent
import events.GenerateOtpEvent
import events.GenericResponseEvent
import app.recharge.handler.RechargeRequestHelper
import app.recharge.handler.RechargeResponseListener
import app.request.utility.DthRechargeRequest
import app.util.CommonUtils2
import app.webview2.RetBillTask
import customer.SelectionListener
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe

/**
 * Implements OtpSender so that EnterOtpDialog, which is given this fragment as its otpSender, can
 * call resendOtp again using the same RechargeBlock.
 */
class RechargeDthFragment : BaseEventFragment(), View.OnClickListener, OtpSender {
    /**
     * Created in onViewCreated and handed to the RechargeResponseListener of the operator-list
     * request.
     */
    lateinit var dthPresenter: RechargeRequestHelper
    /**
     * Inflated in onCreateView. Every findViewById in the event handlers goes through it, so the
     * handlers need the view to exist.
     */
    lateinit var rootView: View
    lateinit var depositorMobileLayout: TextInputLayout
    lateinit var dthIdLayout: TextInputLayout
    lateinit var amountLayout: TextInputLayout
    lateinit var operatorSpinner: SpinnerView
    lateinit var convenienceLayout: LinearLayout

    /**
     * Single request model shared by onClick, resendOtp, onCCFFeesFetched and onOtpGenerated.
     * onClick fills the customer, subscriber and amount, the fee handler adds convenienceFee, and
     * the OTP handler adds verificationToken before the block goes to the dialog.
     */
    lateinit var rechargeBlock: RechargeBlock
    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null
    /**
     * -1 means no operator is chosen, and onClick stops at the operator check while it holds -1.
     * Nothing in this class assigns it apart from this initializer.
     */
    var selectedOperatorIndex = -1
    /**
     * Assigned only when the operator reply has code 0 and a non-null biller list response.
     */
    lateinit var billerResponse: BillerListResponse

    lateinit var featureStatusText: TextView
    lateinit var rechargeLayoutGroup: View
    lateinit var featureStatusGroup: View


    companion object {
        /**
         * Used as the fragment tag when EnterOtpDialog is shown.
         */
        private const val TAG = "FragmentDTHRecharge"
    }

    @Subscribe
    fun onCCFFeesFetched(event: FetchCCFTab1Event) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.code == 0) {
            val responseDTO = response.responseDTO
            if (responseDTO != null && responseDTO.totalConvFee != null) {
                // Example: totalConvFee "10", amount "500" and a stored "Retailer Balance" of
                // "505" give 510 > 505, so the amount field shows the low-balance error and the
                // button is disabled. With a balance of "600", the error line hides and the button
                // is enabled again.
                val convFee = AppUtil.parseFloatSafe(responseDTO.totalConvFee)
                convenienceLayout.visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_recharge_dth_convenience_amount)
                    .setText(
                        getString(
                            R.string.convenience_charge,
                            CommonUtils2.concatFloat("", convFee)
                        )
                    )

                // If the balance preference is missing it falls back to "0", so any positive
                // amount plus fee disables the button.
                if ((AppUtil.parseFloatSafe(amountLayout.editText!!.text.toString()
                        .trim()) + convFee) > AppUtil.parseFloatSafe(
                        AppUtils2.getPreference(
                            "Retailer Balance", "0"
                        )
                    )
                ) {
                    AppUtil.showLayoutError(
                        amountLayout,
                        getString(R.string.err_retailer_balance_low)
                    )
                    rootView.findViewById<View>(R.id.btn_recharge_dth).setEnabled(false)
                } else {
                    rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.GONE
                    rootView.findViewById<View>(R.id.btn_recharge_dth).setEnabled(true)
                    rootView.findViewById<Button>(R.id.btn_recharge_dth)
                        .setText(getString(R.string.btn_recharge_now))
                }
                // Stored whether or not the balance check passed, in the same format as the
                // displayed fee.
                rechargeBlock.convenienceFee =
                    CommonUtils2.concatFloat("", convFee)
            } else {
                // Code 0 but no fee in the reply: the error line shows a fixed prefix plus the
                // server message, and the button state is left as it was.
                rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_recharge_dth_error)
                    .setText("Convenience Fees not fetched. " + response.messageText)
            }
        } else {
            // Non-zero code: the server message is shown, or a generic text when
            // AppUtil.isNotNullOrNull rejects it.
            rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_recharge_dth_error)
                .setText(if (AppUtil.isNotNullOrNull(response.messageText)) response.messageText else "Something went wrong!!")
        }
    }

    override fun onClick(view: View) {
        // Checks run in a fixed order and stop at the first failure: location permission and
        // setting, then the LocationChecks pair, then the depositor number, the operator, the DTH
        // id and the amount. resendOtp runs only when all of them pass.
        if (view.id == R.id.btn_recharge_dth) {
            // Without the permission, or with location switched off, initiateLocation(true) runs
            // instead of any field check.
            if (PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(
                    activity
                )
            ) {

                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    if (AppUtil.validateExactLength(
                            depositorMobileLayout,
                            "Enter Depositor Mobile Number",
                            "Enter 10 digit Depositor Mobile Number", 10
                        )
                    ) {
                        // The retailer's own number. A depositor number equal to it is rejected
                        // before any other number check.
                        val mobNumber: String? = AppUtils2.getPreference("mobileNo", "")
                        // matches() must cover the whole input. The first branch hits ten
                        // identical digits, such as 9999999999. The second hits any input that
                        // does not start with a digit from 6 to 9 plus four digits followed by
                        // five digits other than 00000, such as 9876500000 or 5123456789. A hit
                        // means rejection, so 9876543210 passes.
                        val pattern2 =
                            Pattern.compile("^([0-9])\\1{9}|^(?!([6-9]\\d{4}(?!00000)[0-9]{5})).*$")
                        val matcher2 =
                            pattern2.matcher(depositorMobileLayout.editText!!.text.toString())
                        val customerNo = TextInputUtils.getInputText(
                            depositorMobileLayout
                        )
                        if (mobNumber.equals(
                                depositorMobileLayout.editText!!.text.toString(),
                                ignoreCase = true
                            )
                        ) {
                            AppUtil.showLayoutError(
                                depositorMobileLayout,
                                getString(R.string.retailer_no_match_customer_no_error)
                            )
                        } else if (matcher2.matches()) {
                            AppUtil.showLayoutError(
                                depositorMobileLayout,
                                getString(R.string.customer_no_validation)
                            )
                        } else if (customerNo.startsWith("6") ||
                            customerNo.startsWith("7") || customerNo.startsWith(
                                "8"
                            ) || customerNo.startsWith(
                                "9"
                            )
                        ) {
                            // The customer number is stored as soon as it passes, before the
                            // operator, id and amount checks, so a later failure still leaves it
                            // set in rechargeBlock.
                            rechargeBlock.customerMobile = customerNo
                            if (selectedOperatorIndex == -1) {
                                requireView().findViewById<SpinnerView>(R.id.spinner_operator)
                                    .setError(
                                        getString(R.string.error_recharge_select_operator)
                                    )
                            } else if (dthIdLayout.isErrorEnabled &&
                                dthIdLayout.error!!
                                    .isNotEmpty()
                            ) {
                                // Reached only when the id field already shows a non-empty error.
                                // The message is rebuilt from the field's hint.
                                AppUtil.showLayoutError(
                                    dthIdLayout, getString(
                                        R.string.error_invalid_id,
                                        dthIdLayout.hint.toString()
                                    )
                                )
                            } else {
                                val amount = TextInputUtils.getInputText(
                                    amountLayout
                                )
                                // Examples: "0" or "0.0" show the zero error, and "" or "abc" make
                                // toFloat throw NumberFormatException and show the format error.
                                try {
                                    // a non-zero amount continues in the catch block below, which stores it and requests the OTP
                                    if (amount.toFloat() != 0f) {
                                        throw NullPointerException()
                                    }
                                    AppUtil.showLayoutError(
                                        amountLayout,
                                        "Entered Amount Cannot Be Zero"
                                    )
                                } catch (e: Exception) {
                                    // Only NumberFormatException is treated as bad input. Any
                                    // other exception, including the NullPointerException thrown
                                    // above, stores the id and amount and requests the OTP.
                                    if (e is NumberFormatException) {
                                        AppUtil.showLayoutError(
                                            amountLayout,
                                            "Entered Amount need to be in Integer format only"
                                        )
                                    } else {
                                        // The DTH id is read only here, after its error check, so
                                        // subscriberId holds the field text as it was at tap time.
                                        rechargeBlock.subscriberId =
                                            TextInputUtils.getInputText(
                                                dthIdLayout
                                            )
                                        rechargeBlock.amount = amount
                                        resendOtp()
                                    }
                                }
                            }
                        } else {
                            AppUtil.showLayoutError(
                                depositorMobileLayout,
                                "invalid mobile number"
                            )
                        }
                    }
                } else {
                    // The location checks did not pass, so a message is shown and no field is
                    // validated.
                    AppUtil.showMessage(context, getString(R.string.latlon_not_match))
                }
            } else {
                initiateLocation(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window rather than the fragment's view, so it
        // covers the whole activity, and this class never clears it.
        requireActivity().window
            .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view. rootView must be
        // assigned here, before onViewCreated, which reads every widget through it.
        rootView = inflater.inflate(R.layout.card_recharge_dth_datacard, container, false)
        // Paired with the matching call in onDestroyView. The @Subscribe handlers in this class depend
        // on that pairing.
        MainThreadHolder.mainThreadConsumer.d(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    @Subscribe
    fun onOperatorsFetched(event: DthBillerEvent) {
        DialogUtil.dismissProgress()
        val parser = event.result
        if (parser.getCode() == 0) {
            val billerListResponse = parser!!.billerListResponse
            if (billerListResponse != null) {
                billerResponse = billerListResponse
                if (billerResponse.getBillers() != null) {
                    // Replaces the empty adapter set in onViewCreated, taking its items from
                    // billerList.
                    operatorSpinner.adapter = ArrayAdapter(
                        requireContext(), R.layout.spinner_item,
                        billerResponse!!.billerList
                    )
                    // The listener is attached only after the list exists, so selection handling
                    // starts once operators are loaded.
                    operatorSpinner.onItemSelectedListener = SelectionListener(
                        this,
                        5
                    )
                } else {
                    Toast.makeText(requireContext(), "Something Went Wrong!!!", Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    "Something Went Wrong!! " + parser.getMessageText(), Toast.LENGTH_LONG
                ).show()
            }
        } else {
            Toast.makeText(
                requireContext(),
                "Something Went Wrong!! " + parser.getMessageText(), Toast.LENGTH_LONG
            ).show()
        }
    }

    @Subscribe
    fun onOtpGenerated(event: GenerateOtpEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.code == 0) {
            if (response.responseDTO != null && response.responseDTO.verificationToken != null) {
                rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.GONE
                val dialog = EnterOtpDialog()
                // Setting otpSender lets the dialog call back into resendOtp on this fragment.
                dialog.otpSender = this
                // The token is written into rechargeBlock before the block is put into the
                // dialog's arguments, so the dialog receives it together with the customer,
                // subscriber, amount and fee set earlier.
                rechargeBlock.verificationToken = response.responseDTO.verificationToken

                val extras = CommonUtils2.bundleWithInt(
                    "whichFragmentToLoad",
                    2002
                )
                extras.putParcelable("rechargeBlock", rechargeBlock)
                dialog.arguments = extras
                dialog.show(requireActivity().supportFragmentManager, TAG)
            } else {
                rootView.findViewById<TextView>(R.id.tv_recharge_dth_error)
                    .setText(response.messageText)
                rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.VISIBLE
            }
        } else {
            rootView.findViewById<TextView>(R.id.tv_recharge_dth_error)
                .setText(response.messageText)
            rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onRechargeEnableResult(event: GenericResponseEvent) {
        DialogUtil.dismissProgress()
        val response: APBCommonResponse<*> = event.getResponse()
        // Status 0 shows the form. Status 1 hides it and shows the server's error text. Any other
        // status, including null, shows the not-connected message.
        if (response.getStatusCode() != null && response.getStatusCode() == 0) {
            showRechargeLayout(true)
        } else if (response.getStatusCode() != null && response.getStatusCode() == 1) {
            showRechargeLayout(false)
            featureStatusText.text = response.getErrorMessage()
        } else {
            showRechargeLayout(false)
            featureStatusText.text = getString(R.string.you_are_not_connected_to)
        }
    }


    /**
     * Binds the lateinit views, styles them, creates rechargeBlock and starts the operator-list
     * request. The handlers above read these fields, so they rely on this method having run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val typeface = AppUtil.getRegularFont(
                requireContext()
        )
        val typefaceTonoBold =
            AppUtil.getTondoBoldFont(requireContext())
        depositorMobileLayout =
            rootView.findViewById(R.id.input_layout_recharge_depositer_mobile)
        dthIdLayout = rootView.findViewById(R.id.input_layout_recharge_dth_id)
        amountLayout = rootView.findViewById(R.id.input_layout_recharge_amount_dth)
        operatorSpinner = rootView.findViewById(R.id.spinner_operator)
        convenienceLayout = rootView.findViewById(R.id.ll_recharges_dth_convenience)
        AppUtil.applyLayoutTypefaceWithWatcher(
            depositorMobileLayout,
            typeface
        )
        AppUtil.applyLayoutTypeface(dthIdLayout, typeface)
        AppUtil.applyLayoutTypeface(amountLayout, typeface)
        (rootView.findViewById<View>(R.id.btn_recharge_dth) as Button).typeface =
            typefaceTonoBold
        (rootView.findViewById<View>(R.id.tv_recharge_dth_error) as TextView).typeface = typeface
        (rootView.findViewById<View>(R.id.tv_recharge_convenience_text) as TextView).typeface =
            typeface
        (rootView.findViewById<View>(R.id.tv_recharge_dth_convenience_amount) as TextView).typeface =
            typeface
        rootView.findViewById<View>(R.id.btn_recharge_dth).setOnClickListener(
            this
        )
        // The error line starts hidden, and the handlers show it on failure.
        rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.GONE


        featureStatusText = rootView.findViewById(R.id.tv_rechargeFeatureStatus)
        rechargeLayoutGroup = rootView.findViewById(R.id.recharge_layout_group)
        featureStatusGroup = rootView.findViewById(R.id.feature_status_group)
        // A new block is created on each view creation, so values from an earlier view are
        // replaced.
        rechargeBlock = RechargeBlock() //Model
        rechargeBlock.category = "PREPAID"
        rechargeBlock.subCategory = "DTH"
        // An empty adapter keeps the spinner usable before the operators arrive.
        operatorSpinner.adapter =
            ArrayAdapter<Any?>(requireContext(), R.layout.spinner_item)
        amountLayout.editText!!.addTextChangedListener(
            MultiTextWatcher(
                this,
                12
            )
        )
        dthPresenter = RechargeRequestHelper()
        // Every event handler in this class calls DialogUtil.dismissProgress, so whichever runs
        // next closes this progress.
        DialogUtil.showProgress(activity)
        DthRechargeRequest(RechargeResponseListener(dthPresenter, 3)).execute()
    }


    /**
     * Builds a bill-fetch request with a fresh random session id and submits RetBillTask on the
     * CPU pool. The isInitialized check lets it run before onViewCreated has created
     * rechargeBlock, in which case it sends the same PREPAID and DTH values.
     */
    fun fetchBill() {
        val requestDto = RetBillRequestDto()
        requestDto.ver = MerchantOptions.versionName
        requestDto.feSessionId = AppUtil.generateRandomId()
        requestDto.channel = "RAPP"
        requestDto.languageId = "001"
        if (this::rechargeBlock.isInitialized) {
            requestDto.category = rechargeBlock.category
            requestDto.subCategory = rechargeBlock.subCategory
        } else {
            requestDto.category = "PREPAID"
            requestDto.subCategory = "DTH"
        }
        DialogUtil.showProgress(activity)
        ThreadPools.cpuBoundExecutor.submit(
            RetBillTask(
                requestDto,
                1007
            )
        )
    }


    /**
     * The two groups are always opposite: true shows the form and hides the status group, and
     * false does the reverse.
     */
    fun showRechargeLayout(isTrue: Boolean) {
        rechargeLayoutGroup.visibility = if (isTrue) View.VISIBLE else View.GONE
        featureStatusGroup.visibility = if (isTrue) View.GONE else View.VISIBLE
    }

    /**
     * Reads amount, customerMobile and subscriberId from rechargeBlock, so onClick must have
     * stored them first. Each call makes a new feSessionId. Both reference2 and amount carry the
     * amount, customerId carries the depositor number and reference3 carries the DTH id.
     */
    override fun resendOtp() {

        val dto = GenerateOTPRequestDTO()
        dto.ver = "1.0"
        dto.feSessionId = AppUtil.generateRandomId()
        dto.channel = "RAPP"
        dto.reference2 = rechargeBlock.amount
        dto.reference1 = ""
        dto.customerId = rechargeBlock.customerMobile
        dto.reference3 = rechargeBlock.subscriberId
        dto.partnerId = "RETAPP"
        dto.ucid = "RECHARGE-DTH"
        dto.amount = rechargeBlock.amount
        DialogUtil.showProgress(activity)
        // The progress shown above is closed by the event handlers, such as onOtpGenerated, each
        // of which calls dismissProgress.
        ThreadPools.cpuBoundExecutor.submit(GenerateOtpTask(dto, 201))

    }


}
