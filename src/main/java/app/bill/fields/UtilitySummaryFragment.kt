/*
 * Shows the payment summary for a fetched utility bill and takes it through the convenience-fee
 * lookup, MPIN entry and hand-off to the result screen. onCreateView reads the UtilityBlock
 * argument and lays out one of three modes: an editable partial-pay amount, a choice of up to
 * three dated bills, or a single fixed bill. In each mode it compares the retailer balance kept in
 * preferences with the amount plus the fee. Fee requests run on a background executor and come
 * back to onCCFFetched, and payment outcomes come back to onBillPaid; both handlers depend on the
 * registration made in onCreateView and dropped in onDestroyView. utilityBlock is changed along
 * the way and passed to UtilityResultFragment, or held until onResume if the state is already
 * saved.
 */
package app.bill.fields

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.FetchBillAmountDetail
import com.zalmevex.apblib.utility.dto.FetchCCFRequestDto
import com.zalmevex.apblib.utility.dto.FetchCCFResponseDto
import com.zalmevex.apblib.utility.dto.RadioBillerModel
import com.zalmevex.apblib.utility.dto.RetPayBillResponseDto
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.zalmevex.apblib.utility.event.FetchCCFEvent
import com.zalmevex.apblib.utility.event.RetPayBillEvent
import com.zalmevex.apblib.utility.response.FetchCCFResponse
import com.zalmevex.apblib.utility.response.RetPayBillResponse
import com.pridelor.merchant.R
import com.facebook.imagepipeline.nativecode.NumberHelpers
import com.google.android.material.textfield.TextInputLayout
import app.util.CommonUtils2
import app.config.MerchantOptions
import app.dialog2.MpinDialog
import app.sendmoney.FragmentCallback2
import app.webview2.CcfRequestTask
import org.greenrobot.eventbus.Subscribe

/**
 * Handles the pay button's clicks itself; the companion's selectDuration works on an instance's
 * fields directly, so those fields stay public.
 */
class UtilitySummaryFragment : Fragment(), View.OnClickListener {
    /**
     * Amount string of the bill chosen in multi-bill mode; onCCFFetched reads it instead of the
     * input field when multiBillSelected is true.
     */
    var selectedAmount: String? = null
    /**
     * Due date of the chosen bill, or "NA" when the chosen entry has none.
     */
    var selectedDueDate: String? = null
    /**
     * Once true, onClick skips the fee request and goes straight to the MPIN dialog. It is set
     * when the argument already carries a positive fee, or after a fetched fee passes the balance
     * check.
     */
    @JvmField var ccfFetched = false
    lateinit var utilityBlock: UtilityBlock
    lateinit var rootView: View
    lateinit var amountLayout: TextInputLayout
    lateinit var ccfValueView: TextView
    /**
     * Filled only in onCreateView's multi-bill branch, so showDurationOptions and selectDuration
     * must only run after that branch has built it.
     */
    lateinit var billModels: ArrayList<RadioBillerModel>
    lateinit var firstCheckBox: CheckBox
    lateinit var secondCheckBox: CheckBox
    lateinit var thirdCheckBox: CheckBox
    lateinit var radioPayLayout: LinearLayout
    lateinit var radio1Layout: LinearLayout
    lateinit var radio2Layout: LinearLayout
    lateinit var radio3Layout: LinearLayout
    /**
     * True only while a bill from billModels is the amount being paid; otherwise the amount comes
     * from the input field.
     */
    var multiBillSelected = false
    lateinit var amountContainer: RelativeLayout
    /**
     * Last fee parsed in onCCFFetched; 0 until a fee response arrives.
     */
    var ccfAmount = 0f
    /**
     * Maps an amount string to the fee string known for it. It is seeded with the argument's due
     * amount and fee, extended after each fetch, and read in onBillPaid to restore the fee for the
     * entered amount.
     */
    @JvmField var ccfCache: HashMap<String, String>? = null
    /**
     * Result arguments held back because the payment response arrived after state was saved;
     * onResume opens them and clears the field.
     */
    var pendingBundle: Bundle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host window keeps this screen out of screenshots and off non-secure
        // displays while the summary is shown.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_utility_summary, container, false)
        // Registers the fragment so its @Subscribe handlers receive responses; onDestroyView
        // unregisters it, so events arriving after the view is gone are not delivered here.
        MainThreadHolder.mainThreadConsumer.register(this)
        val font = AppUtil.getTondoBoldFont(context)
        val headerTitle = rootView.findViewById<TextView>(R.id.tv_frag_utility_summary_title)
        headerTitle.typeface = font
        headerTitle.text = "Payment Summary"
        val parcelable = requireArguments().getParcelable<UtilityBlock>("utilityblock")
        // Gives the block a session id if it has none, so every later fee request from this screen
        // reuses the same feSessionId.
        if (parcelable != null && TextUtils.isEmpty(parcelable.feSessionId)) parcelable.feSessionId =
            AppUtil.generateRandomId()
        utilityBlock = parcelable!!
        // Created fresh for each view, so cached fees never outlive the view that fetched them.
        ccfCache = HashMap()

        //Whole view
        amountLayout =
            rootView.findViewById(R.id.input_layout_utility_summary_amount)
        ccfValueView = rootView.findViewById(R.id.tv_biller_ccf_value)
        amountContainer = rootView.findViewById(R.id.rr_utility_summary_amount)

        //Radio Buttons
        firstCheckBox = rootView.findViewById(R.id.checkbox_summary_1)
        secondCheckBox = rootView.findViewById(R.id.checkbox_summary_2)
        thirdCheckBox = rootView.findViewById(R.id.checkbox_summary_3)
        radioPayLayout = rootView.findViewById(R.id.ll_utilities_summary_radio_pay)
        radio1Layout = rootView.findViewById(R.id.ll_utilities_summary_radio1)
        radio2Layout = rootView.findViewById(R.id.ll_utilities_summary_radio2)
        radio3Layout = rootView.findViewById(R.id.ll_utilities_summary_radio3)
        AppUtil.applyLayoutTypeface(amountLayout, AppUtil.getFont(context))
        setTextViewText(R.id.tv_biller_name_title, getString(R.string.biller_name))
        setTextViewText(R.id.tv_biller_name, utilityBlock.billerName)
        setTextViewText(R.id.tv_biller_number_title, getString(R.string.bill_number))
        setTextViewText(R.id.tv_biller_number, utilityBlock.billerNumber)
        setTextViewText(R.id.tv_biller_duedate_title, getString(R.string.bill_due_date))
        setTextViewText(R.id.tv_biller_duedate, utilityBlock.billDueDate)

        setTextViewText(R.id.tv_biller_ccf_title, getString(R.string.convenience_fee))
        setTextViewText(R.id.tv_biller_total_amount_title, getString(R.string.summary_total_amount))
        // Total and fee start blank and are filled in below, or by onCCFFetched in multi-bill
        // mode.
        setTextViewText(R.id.tv_biller_total_amount, "")
        setTextViewText(R.id.tv_biller_ccf_value, "")

        rootView.findViewById<TextView>(R.id.tv_utilities_summary_amount).typeface = font
        rootView.findViewById<TextView>(R.id.tv_utilities_summary_duration).typeface = font
        rootView.findViewById<TextView>(R.id.tv_utilities_summary_due_date).typeface = font


        // Clears all three duration rows; showDurationOptions fills only as many as there are
        // valid bills.
        setTextViewText(R.id.tv_utilities_summary_duration1, "")
        setTextViewText(R.id.tv_utilities_summary_due_date1, "")
        setTextViewText(R.id.tv_utilities_summary_amount1, "")
        setTextViewText(R.id.tv_utilities_summary_duration2, "")
        setTextViewText(R.id.tv_utilities_summary_due_date2, "")
        setTextViewText(R.id.tv_utilities_summary_amount2, "")
        setTextViewText(R.id.tv_utilities_summary_duration3, "")
        setTextViewText(R.id.tv_utilities_summary_due_date3, "")
        setTextViewText(R.id.tv_utilities_summary_amount3, "")
        rootView.findViewById<View>(R.id.btn_utility_summary_pay).setOnClickListener(this)
        // Retailer balance comes from preferences with a default of "0", so with no stored balance
        // any positive amount fails the check below.
        val balance =
            AppUtil.parseFloatSafe(
                AppUtils2.getPreference(
                    "Retailer Balance",
                    "0"
                )
            )
        val dueAmount = AppUtil.parseFloatSafe(utilityBlock.dueAmount)
        val ccf = AppUtil.parseFloatSafe(utilityBlock.ccf)
        // Seeds the cache so onBillPaid can find a fee for the unchanged due amount even if no fee
        // is ever fetched.
        ccfCache!!.put(CommonUtils2.concatFloat("", dueAmount), ccf.toString())
        // The low-balance block is skipped entirely when endChannel equals ECAF_OR
        // (case-insensitive). For example, balance 500, due 480 and fee 25 give 505 > 500, so the
        // pay button is hidden and the error is shown.
        if (!AppUtils2.getPreference(
                "endChannel",
                ""
            ).equals(
                "ECAF_OR",
                ignoreCase = true
            ) && balance < dueAmount + ccf
        ) {
            rootView.findViewById<View>(R.id.btn_utility_summary_pay).visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_biller_summary_error).visibility = View.VISIBLE
            setTextViewText(
                R.id.tv_biller_summary_error,
                getString(R.string.summary_ret_low_balance_error)
            )
        }
        rootView.findViewById<View>(R.id.tv_biller_ccf_title).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.tv_biller_ccf_value).visibility = View.VISIBLE
        setTextViewText(
            R.id.tv_biller_ccf_value,
            getString(R.string.convenience_charge, utilityBlock.ccf)
        )
        // The total is the two values from NumberHelpers.n added together and formatted to two
        // decimals; for example, due "480" and fee "5" show as the rupee symbol followed by
        // 485.00.
        setTextViewText(
            R.id.tv_biller_total_amount, getString(R.string.rupee_symbol) + " " + String.format(
                "%.2f", NumberHelpers.n(utilityBlock.dueAmount)
                        + NumberHelpers.n(utilityBlock.ccf)
            )
        )
        rootView.findViewById<View>(R.id.tv_biller_total_amount_title).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.tv_biller_total_amount).visibility = View.VISIBLE
        // A fee already above zero counts as fetched, so onClick will not request it again.
        if (NumberHelpers.n(utilityBlock.ccf) > 0.0) ccfFetched = true

        // BBPS common content
        if (utilityBlock.isBBPS) {
            rootView.findViewById<View>(R.id.img_utility_bbps_summary).visibility = View.VISIBLE
            ccfCache!!.put(CommonUtils2.concatFloat("", dueAmount), ccf.toString())
            rootView.findViewById<View>(R.id.tv_cutomer_name_title).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.tv_customer_name).visibility = View.VISIBLE
            setTextViewText(R.id.tv_customer_name, utilityBlock.customerName)
            rootView.findViewById<View>(R.id.tv_bill_cycle_title).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.tv_bill_cycle).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.tv_bill_date_title).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.tv_bill_date).visibility = View.VISIBLE
            setTextViewText(R.id.tv_bill_cycle, utilityBlock.billCycle)
            setTextViewText(R.id.tv_bill_date, utilityBlock.billDate)
        } else {
            rootView.findViewById<View>(R.id.img_utility_bbps_summary).visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_cutomer_name_title).visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_customer_name).visibility = View.GONE
        }

        // Common Content ends here

        // Check Partial Pay
        if (utilityBlock.isPartialPay) {
            radioPayLayout.visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_biller_amount).visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_biller_amount_title).visibility = View.GONE
            amountContainer.visibility = View.VISIBLE
            amountLayout.editText!!.setText(utilityBlock.dueAmount)
            amountLayout.editText!!.setSelection(amountLayout.editText!!.text.length)
            amountLayout.editText!!.addTextChangedListener(
                SummaryAmountTextWatcher(
                    this,
                    dueAmount,
                    ccf,
                    balance
                )
            )
        } else {
            setTextViewText(R.id.tv_biller_amount_title, getString(R.string.bill_amount))
            setTextViewText(R.id.tv_biller_total_amount_title, getString(R.string.summary_total_amount))
            amountLayout.visibility = View.GONE
            // A value of 1 enables the up-to-three bill choice; any other value shows one fixed
            // amount with its total.
            if (utilityBlock.threeMonthsBiller == 1) {
                // Each checkbox listener gets this fragment and its bill index 0, 1 or 2, which
                // match the positions in billModels.
                firstCheckBox.setOnCheckedChangeListener(CheckChangeListener(this, 0))
                secondCheckBox.setOnCheckedChangeListener(CheckChangeListener(this, 1))
                thirdCheckBox.setOnCheckedChangeListener(CheckChangeListener(this, 2))
                // With no detail list the screen falls back to the single fixed bill.
                if (utilityBlock.billAmountDetailList == null || utilityBlock.billAmountDetailList.size == 0) {
                    multiBillSelected = false
                    showSingleBill()
                } else {
                    try {
                        billModels = ArrayList()
                        for (j in utilityBlock.billAmountDetailList.indices) {
                            val model: FetchBillAmountDetail = utilityBlock.billAmountDetailList.get(j)
                            var amount = 0f
                            // An amount that is null or not a number stays 0 and that entry is
                            // dropped below, so billModels holds only positive amounts.
                            try {
                                amount = model.billAmount!!.toFloat()
                            } catch (e: Exception) {
                            }
                            val amountValue = amount > 0
                            if (amountValue) {
                                val billerModel = RadioBillerModel()
                                billerModel.filler = model.duration
                                billerModel.dueDate = model.dueDate
                                billerModel.amount = model.billAmount
                                billModels.add(billerModel)
                            }
                        }
                        // The number of kept bills decides how many rows are shown. For example,
                        // amounts "300", "0" and "abc" keep only the first, so size 1 calls
                        // showDurationOptions(false, false).
                        if (billModels.size != 0) {
                            when (billModels.size) {
                                1 -> showDurationOptions(false, false)
                                2 -> showDurationOptions(true, false)
                                3 -> showDurationOptions(true, true)
                            }
                            setTextViewText(R.id.tv_biller_amount, "")
                            setTextViewText(R.id.tv_biller_total_amount, "")
                            // The fee and total rows stay hidden until onCCFFetched has a fee for
                            // the chosen bill.
                            rootView.findViewById<View>(R.id.ll_utilities_summary_ccf).visibility = View.GONE
                            rootView.findViewById<View>(R.id.ll_utilities_total_amount).visibility = View.GONE
                            // Listeners were attached above, so checking the first box in code
                            // also notifies the first box's listener.
                            firstCheckBox.isChecked = true
                            val dueDateView = rootView.findViewById<TextView>(R.id.tv_biller_duedate)
                            selectedDueDate = if (billModels.size >= 1) billModels.get(0).dueDate else "NA"
                            dueDateView.text = selectedDueDate
                            selectedAmount = billModels.get(0).amount
                            rootView.findViewById<TextView>(R.id.tv_biller_amount).text = getString(
                                R.string.convenience_charge, selectedAmount
                            )
                            multiBillSelected = true
                            // The fee for the chosen bill is not known yet, so the balance is
                            // first checked against the bill amount with a fee of "0".
                            checkBalance(selectedAmount, "0")
                        } else {
                            showSingleBill()
                        }
                    } catch (arrayIndexException: Exception) {
                        multiBillSelected = false
                        showSingleBill()
                    }
                }
            } else {
                rootView.findViewById<View>(R.id.ll_utilities_summary_radio_pay).visibility =
                    View.GONE
                // The amount row shows the raw due amount string, while the total below is
                // formatted to two decimals.
                setTextViewText(
                    R.id.tv_biller_amount,
                    getString(R.string.rupee_symbol) + " " + utilityBlock.dueAmount
                )
                setTextViewText(
                    R.id.tv_biller_total_amount, getString(R.string.rupee_symbol) + " " + String.format(
                        "%.2f", NumberHelpers.n(utilityBlock.dueAmount)
                                + NumberHelpers.n(utilityBlock.ccf)
                    )
                )
            }
        }

        // Ref level variations
        if (utilityBlock.ref1ShownLevelValue != null && utilityBlock.ref1ShownLevelValue.length > 0) {
            rootView.findViewById<View>(R.id.tv_biller_summary_ref1_title).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.tv_biller_summary_ref1).visibility = View.VISIBLE
            setTextViewText(R.id.tv_biller_summary_ref1_title, utilityBlock.ref1Label)
            setTextViewText(R.id.tv_biller_summary_ref1, utilityBlock.ref1ShownLevelValue)
        }
        if (utilityBlock.ref2ShownLevelValue != null && utilityBlock.ref2ShownLevelValue.length > 0) {
            rootView.findViewById<View>(R.id.tv_biller_summary_ref2_title).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.tv_biller_summary_ref2).visibility = View.VISIBLE
            setTextViewText(R.id.tv_biller_summary_ref2_title, utilityBlock.ref2Label)
            setTextViewText(R.id.tv_biller_summary_ref2, utilityBlock.ref2ShownLevelValue)
            if (utilityBlock.ref3ShownLevelValue != null && utilityBlock.ref3ShownLevelValue.length > 0) {
                rootView.findViewById<View>(
                    R.id.tv_biller_summary_ref3_title
                ).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.tv_biller_summary_ref3).visibility = View.VISIBLE
                setTextViewText(R.id.tv_biller_summary_ref3_title, utilityBlock.ref3Label)
                setTextViewText(R.id.tv_biller_summary_ref3, utilityBlock.ref3ShownLevelValue)
                if (utilityBlock.ref4ShownLevelValue != null && utilityBlock.ref4ShownLevelValue.length > 0) {
                    rootView.findViewById<View>(
                        R.id.tv_biller_summary_ref4_title
                    ).visibility = View.VISIBLE
                    rootView.findViewById<View>(R.id.tv_biller_summary_ref4).visibility = View.VISIBLE
                    setTextViewText(R.id.tv_biller_summary_ref4_title, utilityBlock.ref4Label)
                    setTextViewText(R.id.tv_biller_summary_ref4, utilityBlock.ref4ShownLevelValue)
                    if (utilityBlock.ref5ShownLevelValue != null && utilityBlock.ref5ShownLevelValue.length > 0) {
                        rootView.findViewById<View>(
                            R.id.tv_biller_summary_ref5_title
                        ).visibility = View.VISIBLE
                        rootView.findViewById<View>(
                            R.id.tv_biller_summary_ref5
                        ).visibility = View.VISIBLE
                        setTextViewText(
                            R.id.tv_biller_summary_ref5_title,
                            utilityBlock.ref5Label
                        )
                        setTextViewText(
                            R.id.tv_biller_summary_ref5,
                            utilityBlock.ref5ShownLevelValue
                        )
                    }
                }
            }
        }
        return rootView
    }

    /**
     * Unregistering here pairs with the registration in onCreateView, so handlers never touch
     * views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Handles the payment response. It fills the block's transaction fields, then either reopens
     * the MPIN dialog or moves to the result screen with the block as its argument.
     */
    @Subscribe
    fun onBillPaid(retPayBillEvent: RetPayBillEvent) {
        // Dismisses the progress indicator in every outcome, including the early MPIN return.
        DialogUtil.dismissProgress()
        val retPayBillResponse: RetPayBillResponse = retPayBillEvent.getResponse()
        // Success needs both code 0 and a response body. Missing reference, transaction id or time
        // become an empty string here, but become "NA" on failure.
        if (retPayBillResponse.getCode() == 0 && retPayBillResponse.getResponseDTO() != null) {
            val responseDTO: RetPayBillResponseDto = retPayBillResponse.getResponseDTO()
            utilityBlock.bbpsRefNumber = if (AppUtil.isNotNullOrNull(responseDTO.getBbpsRefNo())) responseDTO.getBbpsRefNo() else ""
            utilityBlock.txnId = if (AppUtil.isNotNullOrNull(responseDTO.getVoltTxnId())) responseDTO.getVoltTxnId() else ""
            utilityBlock.txnDateTime =
                if (AppUtil.isNotNullOrNull(
                        responseDTO
                            .getTxnDateTime()
                    )
                ) responseDTO.getTxnDateTime() else ""
            utilityBlock.isSucess = true
        } else {
            // For this one error code, the MPIN dialog is reopened with the server message and no
            // result screen is opened.
            if (retPayBillResponse.getErrorCode()
                    .equals("99105", ignoreCase = true)
            ) {
                showMpinDialog(retPayBillResponse.getMessageText())
                return
            }
            if (retPayBillResponse.getResponseDTO() != null) {
                utilityBlock.txnId = if (retPayBillResponse.getResponseDTO().getVoltTxnId() == null) "NA" else retPayBillResponse.getResponseDTO().getVoltTxnId()
                utilityBlock.txnDateTime = if (retPayBillResponse.getResponseDTO().getTxnDateTime() != null) retPayBillResponse.getResponseDTO().getTxnDateTime() else "NA"
            } else {
                utilityBlock.txnDateTime = "NA"
                utilityBlock.txnId = "NA"
            }
            // A timed-out request is marked on the block and gets the localized timeout text
            // instead of the server message.
            if (retPayBillResponse.isVoltRequestTimeOut()) {
                utilityBlock.isTimeOut = true
                utilityBlock.errMsg = getString(R.string.payment_timeout_msg)
            } else {
                utilityBlock.errMsg = retPayBillResponse.getMessageText()
            }
            utilityBlock.isSucess = false
        }
        //If the utility is failed/succeed, open utility result fragment
        val confirmationBundle = Bundle()
        // Restores the fee for the amount in the input field from the cache. Without a cached
        // entry, it takes the displayed fee text with its first character removed.
        if (ccfCache!![NumberHelpers.n(amountLayout.getEditText()!!.getText().toString()).toString() + ""] != null) utilityBlock.ccf =
            ccfCache!![NumberHelpers.n(amountLayout.getEditText()!!.getText().toString()).toString() + ""]
        else utilityBlock.ccf =
            ccfValueView.getText().toString().substring(1)
        confirmationBundle.putParcelable("utilityblock", utilityBlock)
        // Committing a transaction after state is saved throws IllegalStateException, so the
        // bundle is parked in pendingBundle for onResume.
        if (!isStateSaved()) openConfirmation(confirmationBundle) else pendingBundle =
            confirmationBundle
    }

    override fun onResume() {
        super.onResume()
        // Opens a result that arrived while the fragment was stopped, then clears it so it opens
        // only once.
        if (pendingBundle != null) {
            openConfirmation(pendingBundle)
            pendingBundle = null
        }
    }

    /**
     * Handles the fee response. It shows the fee and total, caches the fee for the billed amount,
     * and decides from the balance whether the pay button is offered.
     */
    @Subscribe
    fun onCCFFetched(ccfEvent: FetchCCFEvent) {
        DialogUtil.dismissProgress()
        val ccfResponse: FetchCCFResponse = ccfEvent.getResponse()
        if (ccfResponse.getCode() == 0) {
            val ccfResponseDTO: FetchCCFResponseDto? = ccfResponse.getResponseDTO()
            // A code-0 response without a non-empty total fee is treated as not fetched and only
            // shows a toast.
            if (ccfResponseDTO != null && ccfResponseDTO.getTotalConvFee() != null && ccfResponseDTO.getTotalConvFee().length > 0) {
                ccfAmount = AppUtil.parseFloatSafe(ccfResponseDTO.getTotalConvFee())
                rootView.findViewById<View>(R.id.ll_utilities_summary_ccf).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_biller_ccf_value).text =
                    getString(
                        R.string.convenience_charge, "" + ccfAmount
                    )

                //Total Amount = Bill amount + CCF
                val billAmt: Float =
                    AppUtil.parseFloatSafe(if (multiBillSelected) selectedAmount else AppUtils2.getInputText(amountLayout))
                if (multiBillSelected) {
                    // Runs the balance check again with the real fee so the button and error match
                    // the chosen bill.
                    checkBalance(selectedAmount, ccfAmount.toString() + "")
                    rootView.findViewById<View>(R.id.ll_utilities_total_amount).visibility =
                        View.VISIBLE
                }
                //Bill balance
                val balance = AppUtil.parseFloatSafe(
                    AppUtils2.getPreference(
                        "Retailer Balance",
                        "0"
                    )
                )
                setTextViewText(
                    R.id.tv_biller_total_amount,
                    getString(R.string.rupee_symbol) + " " + String.format(
                        "%.2f", ccfAmount + billAmt
                    )
                )
                // Caches the fee under the amount it was fetched for, so onBillPaid can restore it
                // later.
                ccfCache!!.put(
                    CommonUtils2.concatFloat(
                        "",
                        billAmt
                    ), ccfAmount.toString() + ""
                )
                // For example, a fee of 10.0 and a bill of 495.0 against a balance of 500 gives
                // 505.0 > 500, so payment is blocked. The total row stays visible in multi-bill
                // mode so the shortfall can be seen.
                if (ccfAmount + billAmt > balance) {
                    rootView.findViewById<View>(R.id.tv_biller_summary_error).visibility =
                        View.VISIBLE
                    rootView.findViewById<View>(R.id.btn_utility_summary_pay).visibility = View.GONE
                    if (multiBillSelected) rootView.findViewById<View>(R.id.ll_utilities_total_amount).visibility =
                        View.VISIBLE
                } else {
                    rootView.findViewById<View>(R.id.tv_biller_summary_error).visibility = View.GONE
                    // On enough balance the pay button returns, the fee counts as fetched, and the
                    // block takes the billed amount and fee that the payment and result screen
                    // will use.
                    rootView.findViewById<View>(R.id.btn_utility_summary_pay).visibility =
                        View.VISIBLE
                    ccfFetched = true
                    rootView.findViewById<Button>(R.id.btn_utility_summary_pay).text = "Pay Bill"
                    utilityBlock.dueAmount = CommonUtils2.concatFloat("", billAmt)
                    utilityBlock.ccf = ccfAmount.toString() + ""
                }
            } else Toast.makeText(
                context,
                "Convenience Fees not fetched",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Falls back to a generic message when the server sends none.
            val error =
                if (ccfResponse.getMessageText() != null && ccfResponse.getMessageText().length > 0) ccfResponse.getMessageText() else "Something went wrong!!"
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For BBPS partial pay, the first tap fetches the fee for the trimmed amount, and payment is
     * offered only after ccfFetched becomes true. Every other case goes straight to the MPIN
     * dialog with no error text.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_utility_summary_pay) {
            if (utilityBlock.isBBPS && utilityBlock.isPartialPay && !ccfFetched) requestCcf(
                amountLayout.getEditText()!!.getText().toString().trim { it <= ' ' }) else showMpinDialog(
                ""
            )
        }
    }

    /**
     * Shows the pay button when the balance covers amount plus fee, or when endChannel is ECAF_OR.
     * Otherwise it hides the button and shows the low-balance error. Empty or unparseable amounts
     * go through AppUtil.parseFloatSafe before the sum.
     */
    fun checkBalance(amount: String?, ccf: String?) {
        val billAmt = AppUtil.parseFloatSafe(amount)
        val ccf1 = AppUtil.parseFloatSafe(ccf)
        val balance = AppUtil.parseFloatSafe(
            AppUtils2.getPreference(
                "Retailer Balance",
                "0"
            )
        )
        if (!AppUtils2.getPreference(
                "endChannel",
                ""
            ).equals(
                "ECAF_OR",
                ignoreCase = true
            ) && balance < billAmt + ccf1
        ) {
            rootView.findViewById<View>(R.id.btn_utility_summary_pay).visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_biller_summary_error).visibility = View.VISIBLE
            setTextViewText(
                R.id.tv_biller_summary_error,
                getString(R.string.summary_ret_low_balance_error)
            )
        } else {
            rootView.findViewById<View>(R.id.btn_utility_summary_pay).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.tv_biller_summary_error).visibility = View.GONE
        }
    }

    /**
     * Builds the fee request from the biller code, the amount and the block's session id, shows
     * progress, and submits CcfRequestTask to the single-thread executor. onCCFFetched dismisses
     * the progress when the response event arrives.
     */
    fun requestCcf(amount: String?) {
        val ccfRequestDto = FetchCCFRequestDto()
        ccfRequestDto.setBiller(utilityBlock.billerCode)
        ccfRequestDto.setPaymentAmt(amount)
        ccfRequestDto.setChannel("RAPP")
        ccfRequestDto.setFeSessionId(utilityBlock.feSessionId)
        ccfRequestDto.setLangId("001")
        ccfRequestDto.setVer(MerchantOptions.VERSION_NAME)
        DialogUtil.showProgress(context)
        ThreadPools.singleExecutor.submit(
            CcfRequestTask(
                ccfRequestDto, 2002
            )
        )
    }

    /**
     * Pops the whole back stack, including its first entry, before adding the result screen. Back
     * from the result therefore does not return to this summary or to earlier steps.
     */
    fun openConfirmation(confirmationBundle: Bundle?) {
        val frag: Fragment = UtilityResultFragment()
        frag.setArguments(confirmationBundle)
        requireActivity().supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("Payment Confirmation")
            .replace(R.id.frag_container, frag).commit()
    }

    /**
     * Validates the chosen amount before asking for MPIN. mpinError is passed to the dialog as its
     * "utilityMpinError" argument.
     */
    fun showMpinDialog(mpinError: String?) {
        // With bill choices present, at least one box must be checked; the partial-pay checks
        // below are skipped in that case.
        if (utilityBlock.billAmountDetailList != null && utilityBlock.billAmountDetailList.size > 0) {
            if (!firstCheckBox.isChecked() && !secondCheckBox.isChecked() && !thirdCheckBox.isChecked()) {
                Toast.makeText(
                    context, getString(R.string.utility_select_duration),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        } else if (utilityBlock.isPartialPay) {
            if (NumberHelpers.n(amountLayout.getEditText()!!.getText().toString()) < 0) {
                amountLayout.setErrorEnabled(true)
                amountLayout.setError(getString(R.string.apb_no_bill_due))
                return
            }
            // A dot alone is allowed when the value is whole. For example, "150.0" passes, but
            // "150.50" sets the error when decimals are not allowed.
            if (!utilityBlock.isDecimalPaymentAllowed && amountLayout.getEditText()!!.getText()
                    .toString().contains(".")
            ) {
                val d: Double = NumberHelpers.n(amountLayout.getEditText()!!.getText().toString())
                if (d != kotlin.math.floor(d)) {
                    amountLayout.setErrorEnabled(true)
                    amountLayout.setError(getString(R.string.apb_without_decimals))
                    return
                }
            }
            // The entered amount may not exceed maxAdvanceAmount when the block has one.
            if (utilityBlock.maxAdvanceAmount != null
                && NumberHelpers.n(amountLayout.getEditText()!!.getText().toString()) > NumberHelpers.n(
                    utilityBlock.maxAdvanceAmount
                )
            ) {
                amountLayout.setErrorEnabled(true)
                amountLayout.setError(getString(R.string.apb_upto_forty_times))
                return
            }
        }
        val fragment = MpinDialog()
        val args = Bundle()
        args.putString("utilityMpinError", mpinError)
        fragment.setArguments(args)
        // The dialog reports back through FragmentCallback2, built with this fragment and the
        // value 5.
        fragment.listener = FragmentCallback2(this, 5)
        fragment.show(requireActivity().supportFragmentManager, "DialogMpin")
    }

    /**
     * Row 1 is always shown from billModels[0]; show1 and show2 add rows 2 and 3 from indexes 1
     * and 2, so billModels must hold that many entries. A null due date or duration shows as "NA".
     */
    fun showDurationOptions(show1: Boolean, show2: Boolean) {
        radio1Layout.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_utilities_summary_due_date1).text =
            if (AppUtil.isNotNullOrNull(
                    billModels.get(0).dueDate
                )
            ) billModels.get(0).dueDate else "NA"
        rootView.findViewById<TextView>(R.id.tv_utilities_summary_duration1).text =
            if (AppUtil.isNotNullOrNull(
                    billModels.get(0).filler
                )
            ) billModels.get(0).filler else "NA"
        rootView.findViewById<TextView>(R.id.tv_utilities_summary_amount1).text =
            getString(R.string.convenience_charge, billModels.get(0).amount)
        if (show1) {
            radio2Layout.visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_utilities_summary_due_date2).text =
                if (AppUtil.isNotNullOrNull(
                        billModels.get(1).dueDate
                    )
                ) billModels.get(1).dueDate else "NA"
            rootView.findViewById<TextView>(R.id.tv_utilities_summary_duration2).text =
                if (AppUtil.isNotNullOrNull(
                        billModels.get(1).filler
                    )
                ) billModels.get(1).filler else "NA"
            rootView.findViewById<TextView>(R.id.tv_utilities_summary_amount2).text =
                getString(R.string.convenience_charge, billModels.get(1).amount)
        } else {
            radio2Layout.visibility = View.GONE
        }
        if (show2) {
            radio3Layout.visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_utilities_summary_due_date3).text =
                if (AppUtil.isNotNullOrNull(
                        billModels.get(2).dueDate
                    )
                ) billModels.get(2).dueDate else "NA"
            rootView.findViewById<TextView>(R.id.tv_utilities_summary_duration3).text =
                if (AppUtil.isNotNullOrNull(
                        billModels.get(2).filler
                    )
                ) billModels.get(2).filler else "NA"
            rootView.findViewById<TextView>(R.id.tv_utilities_summary_amount3).text =
                getString(R.string.convenience_charge, billModels.get(2).amount)
        } else {
            radio3Layout.visibility = View.GONE
        }
    }

    /**
     * Shows one fixed amount and checks the balance with the block's own fee. isPartialPay is then
     * cleared, so showMpinDialog no longer runs the partial-pay checks on the empty input.
     */
    fun showSingleBill() {
        radioPayLayout.visibility = View.GONE
        amountLayout.visibility = View.GONE
        amountContainer.visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.tv_biller_amount).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.tv_biller_amount_title).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_biller_duedate).text = utilityBlock.billDueDate
        rootView.findViewById<TextView>(R.id.tv_biller_amount).text = utilityBlock.dueAmount
        checkBalance(utilityBlock.dueAmount, utilityBlock.ccf)
        utilityBlock.isPartialPay = false
    }

    /**
     * Sets the regular font on every call, so any text set through here is shown in that font.
     */
    fun setTextViewText(id: Int, text: String?) {
        rootView.findViewById<TextView>(id).typeface = AppUtil.getFont(context)
        rootView.findViewById<TextView>(id).text = text
    }

    companion object {
        const val DEFAULT_DURATION = 0

        /**
         * Applies a checkbox choice. The first true flag wins, the other two boxes are set to the
         * passed flags, and that bill's amount and due date are shown. A fee is then requested for
         * the selected amount. If no flag is true, only the fee request runs, using the previous
         * selectedAmount.
         */
        @JvmStatic
        fun selectDuration(
            fragment: UtilitySummaryFragment,
            firstSelected: Boolean,
            secondSelected: Boolean,
            thirdSelected: Boolean
        ) {
            if (firstSelected) {
                fragment.secondCheckBox.setChecked(secondSelected)
                fragment.thirdCheckBox.setChecked(thirdSelected)
                fragment.selectedAmount = fragment.billModels.get(DEFAULT_DURATION).amount
                fragment.rootView.findViewById<TextView>(R.id.tv_biller_amount).text = fragment.getString(
                    R.string.convenience_charge, fragment.selectedAmount
                )
                val dueDateView = fragment.rootView.findViewById<TextView>(R.id.tv_biller_duedate)
                // The size check and null check fall back to "NA" for the due date, but the amount
                // read above needs the index to exist already.
                fragment.selectedDueDate =
                    if (fragment.billModels.size >= 1 && fragment.billModels.get(DEFAULT_DURATION).dueDate != null) fragment.billModels.get(DEFAULT_DURATION).dueDate else "NA"
                dueDateView.text = fragment.selectedDueDate
            } else if (secondSelected) {
                fragment.firstCheckBox.setChecked(firstSelected)
                fragment.thirdCheckBox.setChecked(thirdSelected)
                fragment.selectedAmount = fragment.billModels.get(1).amount
                fragment.rootView.findViewById<TextView>(R.id.tv_biller_amount).text = fragment.getString(
                    R.string.convenience_charge, fragment.selectedAmount
                )
                val dueDateView = fragment.rootView.findViewById<TextView>(R.id.tv_biller_duedate)
                fragment.selectedDueDate =
                    if (fragment.billModels.size >= 2 && fragment.billModels.get(1).dueDate != null) fragment.billModels.get(1).dueDate else "NA"
                dueDateView.text = fragment.selectedDueDate
            } else if (thirdSelected) {
                fragment.secondCheckBox.setChecked(secondSelected)
                fragment.firstCheckBox.setChecked(firstSelected)
                fragment.selectedAmount = fragment.billModels.get(2).amount
                fragment.rootView.findViewById<TextView>(R.id.tv_biller_amount).text = fragment.getString(
                    R.string.convenience_charge, fragment.selectedAmount
                )
                val dueDateView = fragment.rootView.findViewById<TextView>(R.id.tv_biller_duedate)
                fragment.selectedDueDate =
                    if (fragment.billModels.size >= 3 && fragment.billModels.get(2).dueDate != null) fragment.billModels.get(2).dueDate else "NA"
                dueDateView.text = fragment.selectedDueDate
            }
            fragment.requestCcf(fragment.selectedAmount)
        }
    }
}
