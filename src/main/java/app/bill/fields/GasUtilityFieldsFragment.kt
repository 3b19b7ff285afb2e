/*
 * Collects the inputs for paying a gas bill: a biller, the customer's mobile number, up to five
 * biller-specific reference fields and, for billers without online bill fetch, an amount. Requests
 * go out as tasks on ThreadPools, and their results come back as events to the @Subscribe
 * handlers, which receive them only between onCreateView and onDestroyView. All gathered values
 * build up in the single utilityBlock, which is parcelled into the summary or result fragment. The
 * companion functions rebuild or clear the reference views from a starting index. Navigation that
 * arrives after state is saved is parked in pending bundles and replayed in onResume.
 */
package app.bill.fields

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.WebviewActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.ConfigDto
import com.zalmevex.apblib.utility.dto.FetchBillRequestDto
import com.zalmevex.apblib.utility.dto.FetchCCFRequestDto
import com.zalmevex.apblib.utility.dto.RetBillRequestDto
import com.zalmevex.apblib.utility.dto.RetFetchBillNationalResponseDto
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.zalmevex.apblib.utility.event.FetchBillGasEvent
import com.zalmevex.apblib.utility.event.FetchCCFTab2Event
import com.zalmevex.apblib.utility.event.RetFetchBillNationalEvent
import com.zalmevex.apblib.utility.event.RetPayBillGEvent
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

import app.util.CommonUtils2
import app.config.MerchantOptions
import app.sendmoney.FragmentCallback2
import app.dialog2.MpinDialog
import app.webview2.FetchBillTask
import app.webview2.CcfRequestTask
import app.webview2.RetBillTask
import org.greenrobot.eventbus.Subscribe
import webutils.WebUtils

import java.util.HashMap
import java.util.regex.Pattern

/**
 * Fragment for the gas tab. It implements View.OnClickListener itself, so onClick serves the
 * fetch/pay button, the complaints link and the pspcl link.
 */
class GasUtilityFieldsFragment : BaseEventFragment(), View.OnClickListener {

    /**
     * Inflated in onCreateView. The companion functions and the event handlers look up views
     * through it, so none of them may run before the view exists.
     */
    lateinit var rootView: View
    lateinit var numberLayout: TextInputLayout
    lateinit var amountLayout: TextInputLayout
    lateinit var amountContainer: RelativeLayout
    lateinit var billerSpinner: SpinnerView
    /**
     * Display items for the biller spinner adapter. It is kept apart from billers, which holds the
     * objects from getBillers; both are filled together in onRetNationalBillersFetched.
     */
    var billerList: ArrayList<*>? = null
    @JvmField var billers: ArrayList<*>? = null
    /**
     * onClick stops with an error when this is null. setupReferences dereferences it with !!, so
     * it must be set before that function is called.
     */
    @JvmField var selectedBiller: RetFetchBillNationalResponseDto.Biller? = null
    /**
     * Filled in onCCFFetched. The key is the entered bill amount as formatted by concatFloat, and
     * the value is the fee returned for it.
     */
    lateinit var feeMap: HashMap<String, String>
    /**
     * -1 means no biller has been chosen yet. onClick refuses to proceed in that state.
     */
    @JvmField var billerPosition = -1
    /**
     * One mutable record shared by the whole flow. The handlers and onClick write into it, and the
     * same instance is put into each bundle sent to the next fragment.
     */
    @JvmField val utilityBlock = UtilityBlock()
    lateinit var complaintsView: TextView
    /**
     * Position i holds the spinner for reference i of the selected biller, and it pairs with
     * referenceLayoutIds[i] for text entry. Both arrays have five entries, so code that indexes
     * them assumes at most five references.
     */
    val referenceSpinnerIds = intArrayOf(
        R.id.spinner_ref1,
        R.id.spinner_ref2,
        R.id.spinner_ref3,
        R.id.spinner_ref4,
        R.id.spinner_ref5
    )
    val referenceLayoutIds = intArrayOf(
        R.id.input_layout_utility_ref1,
        R.id.input_layout_utility_ref2,
        R.id.input_layout_utility_ref3,
        R.id.input_layout_utility_ref4,
        R.id.input_layout_utility_ref5
    )
    /**
     * Cleared at the start of onCCFFetched and by resetReferenceFields, and set only after a fee
     * has been shown. While it is false, a tap on the button for a BBPS biller without online
     * fetch requests the fee instead of paying.
     */
    @JvmField var convenienceFetched = false
    /**
     * Empty until currentFeSessionId fills it. After that, every request from this instance
     * carries the same id.
     */
    @JvmField var feSessionId = ""
    /**
     * Set when a result arrives after onSaveInstanceState, because committing a fragment
     * transaction then would throw. onResume consumes and clears these bundles.
     */
    var pendingSummaryBundle: Bundle? = null
    var pendingConfirmBundle: Bundle? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    /**
     * Setting FLAG_SECURE here applies to the host activity's whole window, not only to this
     * fragment's view. Nothing in this class clears the flag again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_utility_fields, container, false)
        // Registration is paired with the unregister in onDestroyView, so events reach the
        // handlers only while rootView and the views they touch exist.
        MainThreadHolder.mainThreadConsumer.register(this)
        val typeface = AppUtil.getTypeface(context)
        numberLayout = rootView.findViewById(R.id.input_layout_utility_number)
        amountLayout = rootView.findViewById(R.id.input_layout_utility_fields_amount)
        billerSpinner = rootView.findViewById(R.id.spinner_base)
        amountContainer = rootView.findViewById(R.id.rr_utility_fields_amount)
        // This value is later copied into the bill fetch request as its subCategory.
        utilityBlock.subCategory = "GAS"
        rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).setOnClickListener(this)
        AppUtil.applyLayoutTypefaceWithWatcher(numberLayout, typeface)
        AppUtil.applyLayoutTypeface(amountLayout, typeface)
        feeMap = HashMap()
        rootView.findViewById<TextView>(R.id.tv_utility_fields_convenience_text)
            .setTypeface(typeface)
        rootView.findViewById<TextView>(R.id.tv_utility_fields_Convenience_amount)
            .setTypeface(typeface)
        rootView.findViewById<TextView>(R.id.tv_utility_fields_error).setTypeface(typeface)
        complaintsView = rootView.findViewById(R.id.tv_bbps_complaints)
        complaintsView.typeface = typeface
        complaintsView.text = Html.fromHtml(getString(R.string.bbps_complaint))
        complaintsView.setOnClickListener(this)

        val textView = rootView.findViewById<TextView>(R.id.tv_pspcl_link)
        textView.typeface = typeface
        textView.text = Html.fromHtml(getString(R.string.navigate_pspcl))
        textView.setOnClickListener(this)
        // The convenience charge starts at "0" until onCCFFetched replaces it with the fee
        // returned.
        rootView.findViewById<TextView>(R.id.tv_utility_fields_Convenience_amount)
            .setText(getString(R.string.convenience_charge, "0"))
        // The "utility_tab" argument must be present, because both !! operators throw otherwise.
        // The biller label and hint are applied only when it equals GAS, in any letter case.
        if (arguments!!.getString("utility_tab")!!.equals("GAS", ignoreCase = true)) {
            billerSpinner.setFloatingLabelText(R.string.spinner_biller)
            billerSpinner.setHint(R.string.spinner_biller)
        }
        // The spinner starts with an empty adapter and no selection. onRetNationalBillersFetched
        // later swaps in the real biller list.
        billerSpinner.setAdapter(ArrayAdapter<Any>(requireContext(), R.layout.spinner_item))
        billerSpinner.setSelection(-1)
        // Attaches NationalAmountTextWatcher to the amount field so it can react to edits.
        amountLayout.editText!!.addTextChangedListener(NationalAmountTextWatcher(this))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Replays navigation deferred by the handlers. If both bundles are set, the summary is shown
     * first and the confirmation after it, and each bundle is cleared once used.
     */
    override fun onResume() {
        super.onResume()
        pendingSummaryBundle?.let {
            showPaymentSummary(it)
            pendingSummaryBundle = null
        }
        pendingConfirmBundle?.let {
            showPaymentConfirmation(it)
            pendingConfirmBundle = null
        }
    }

    /**
     * Fills the biller spinner only when the code is 0 and at least one biller is returned. The
     * item listener is attached only after the adapter, so selection handling begins with real
     * data. Any other outcome leaves the empty adapter and shows a toast.
     */
    @Subscribe
    fun onRetNationalBillersFetched(event: RetFetchBillNationalEvent) {
        DialogUtil.dismissProgress()
        val response = event.getResponse()
        if (response != null && response.getCode() == 0) {
            val responseDTO = response.responseDTO
            if (responseDTO != null && responseDTO.getBillers() != null && responseDTO.getBillers().size > 0) {
                billerList = responseDTO.getBillerList()
                billerSpinner.setAdapter(
                    ArrayAdapter<Any?>(requireContext(), R.layout.spinner_item, billerList!!)
                )
                billers = responseDTO.getBillers()
                billerSpinner.setOnItemSelectedListener(
                    NationalBillerSpinnerListener(
                        this
                    )
                )
                return
            }
            // Reached when the code is 0 but the biller list is null or empty. The server message
            // is appended to the toast.
            Toast.makeText(context, "Something Went Wrong!! " + response.messageText, Toast.LENGTH_LONG)
                .show()
        } else {
            Toast.makeText(
                context,
                "No Billers Data been has fetched, please retry after some time", Toast.LENGTH_LONG
            ).show()
        }
    }

    fun submitRetBillRequest() {
        val requestDto = RetBillRequestDto()
        requestDto.channel = "RAPP"
        requestDto.feSessionId = currentFeSessionId()
        requestDto.ver = MerchantOptions.versionName
        requestDto.category = "UTILITY"
        requestDto.languageId = "001"
        requestDto.subCategory = "GAS"
        requestDto.retailerId = "91" + AppUtils2.getPreference("mobileNo", "")
        DialogUtil.showProgress(activity)
        ThreadPools.cpuBoundExecutor.submit(RetBillTask(requestDto, 1005))
    }

    /**
     * On success, copies the fetched bill into utilityBlock and moves to the summary. Optional
     * fields fall back to "" (billCycle and billDate fall back to "NA"), so the next screen never
     * gets nulls for them. The session id is copied too, so later steps reuse the same session.
     */
    @Subscribe
    fun onBillFetched(event: FetchBillGasEvent) {
        DialogUtil.dismissProgress()
        val response = event.getResponse()
        if (response.code == 0 && response.responseDTO != null) {
            val responseDTO = response.responseDTO
            utilityBlock.billDueDate= responseDTO.getBillDueDate()
            utilityBlock.dueAmount= responseDTO.getBillAmount()
            utilityBlock.billerNumber= responseDTO.getBillNumber()
            utilityBlock.ccf = if (AppUtil.isNotNullOrNull(responseDTO.getTotalConvFee())) responseDTO.getTotalConvFee() else ""
            utilityBlock.billDueDate1 = if (AppUtil.isNotNullOrNull(responseDTO.getBillDueDate1())) responseDTO.getBillDueDate1() else ""
            utilityBlock.billAmount1 = if (AppUtil.isNotNullOrNull(responseDTO.getBillAmount1())) responseDTO.getBillAmount1() else ""
            utilityBlock.filler3 = if (AppUtil.isNotNullOrNull(responseDTO.getFiller3())) responseDTO.getFiller3() else ""
            utilityBlock.customerName = if (AppUtil.isNotNullOrNull(responseDTO.getCustomerName())) responseDTO.getCustomerName() else ""
            utilityBlock.billCycle = if (AppUtil.isNotNullOrNull(responseDTO.getBillCycle())) responseDTO.getBillCycle() else "NA"
            utilityBlock.billDate = if (AppUtil.isNotNullOrNull(responseDTO.getBillDate())) responseDTO.getBillDate() else "NA"
            utilityBlock.feSessionId = currentFeSessionId()
            // Decimal payment is allowed when the flag is absent or exactly "Y", and the match is
            // case-sensitive. So null gives true, "Y" gives true, and both "y" and "N" give false.
            utilityBlock.isDecimalPaymentAllowed = responseDTO.getDecimalPaymentAllowed() == null || responseDTO.getDecimalPaymentAllowed().equals("Y")
            utilityBlock.maxAdvanceAmount = responseDTO.getMaxAdvanceAmount()
            val summaryBundle = Bundle()
            summaryBundle.putParcelable("utilityblock", utilityBlock)
            // The summary is shown right away unless the instance state is saved; in that case
            // onResume shows it later.
            if (!isStateSaved) {
                showPaymentSummary(summaryBundle)
            } else {
                pendingSummaryBundle = summaryBundle
            }
        } else {
            Toast.makeText(context, "Bill Not Fetched.\n" + response.messageText, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Pops the entire back stack, then replaces frag_container with the result fragment, so this
     * form is no longer on the stack behind it. activity!! requires the fragment to be attached.
     */
    fun showPaymentConfirmation(bundle: Bundle) {
        val fragment: Fragment = UtilityResultFragment()
        fragment.arguments = bundle
        activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity!!.supportFragmentManager.beginTransaction()
            .addToBackStack("Payment Confirmation")
            .replace(R.id.frag_container, fragment)
            .commit()
    }

    /**
     * Same navigation pattern as showPaymentConfirmation, but with UtilitySummaryFragment and a
     * different back-stack name.
     */
    fun showPaymentSummary(bundle: Bundle) {
        val fragment: Fragment = UtilitySummaryFragment()
        fragment.arguments = bundle
        activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity!!.supportFragmentManager.beginTransaction()
            .addToBackStack("Payment Summary")
            .replace(R.id.frag_container, fragment)
            .commit()
    }

    /**
     * Records the payment outcome in utilityBlock and opens the result screen. Error code 99105,
     * matched in any case, is the only outcome that does not navigate: it reopens the MPIN dialog
     * with the server message.
     */
    @Subscribe
    fun onBillPaid(event: RetPayBillGEvent) {
        DialogUtil.dismissProgress()
        val response = event.getResponse()
        if (response.code == 0 && response.responseDTO != null) {
            // On success, missing reference, id and time values are stored as "" rather than null.
            utilityBlock.bbpsRefNumber = if (AppUtil.isNotNullOrNull(response.responseDTO.bbpsRefNo)) response.responseDTO.bbpsRefNo else ""
            utilityBlock.txnId = if (AppUtil.isNotNullOrNull(response.responseDTO.voltTxnId)) response.responseDTO.voltTxnId else ""
            utilityBlock.txnDateTime = if (AppUtil.isNotNullOrNull(response.responseDTO.txnDateTime)) response.responseDTO.txnDateTime else ""
            utilityBlock.isSucess = true
        } else if (response.getErrorCode() != null && response.getErrorCode()!!.equals("99105", ignoreCase = true)) {
            showMpinDialog(response.messageText)
            return
        } else {
            // On failure, the transaction id falls back to "NA" when either the responseDTO or its
            // voltTxnId is null. The time on the next statement follows the same rule.
            utilityBlock.txnId = if (response.getResponseDTO() != null) if (response.getResponseDTO()
                    .voltTxnId == null
            ) "NA" else response.getResponseDTO()
                .voltTxnId else "NA"
            utilityBlock.txnDateTime =
                if (response.getResponseDTO() != null) if (response.getResponseDTO()
                        .txnDateTime == null
                ) "NA" else response.getResponseDTO()
                    .txnDateTime else "NA"
            // A timeout sets isTimeOut and uses the app's own timeout text. Every other failure
            // shows the server's messageText instead.
            if (response.isVoltRequestTimeOut) {
                utilityBlock.isTimeOut = true
                utilityBlock.errMsg = getString(R.string.payment_timeout_msg)
            } else {
                utilityBlock.errMsg = response.messageText
            }
            utilityBlock.isSucess = false
        }
        // Reached by both the success path and the non-MPIN failure path. Like onBillFetched, it
        // defers navigation when the state has already been saved.
        val confirmBundle = Bundle()
        confirmBundle.putParcelable("utilityblock", utilityBlock)
        if (!isStateSaved) {
            showPaymentConfirmation(confirmBundle)
        } else {
            pendingConfirmBundle = confirmBundle
        }
    }

    /**
     * Shows MpinDialog as a bottom sheet, with the error text passed as the "utilityMpinError"
     * argument. The empty string from onClick means there is no error to show. The dialog reports
     * back to this fragment through FragmentCallback2.
     */
    fun showMpinDialog(errorMessage: String?) {
        val bottomSheetDialogFragment = MpinDialog()
        val b = Bundle()
        b.putString("utilityMpinError", errorMessage)
        bottomSheetDialogFragment.arguments = b
        bottomSheetDialogFragment.listener = FragmentCallback2(this, 3)
        bottomSheetDialogFragment.show(activity!!.supportFragmentManager, "DialogMpin")
    }

    /**
     * Handles the convenience-fee reply. It shows the fee, then checks that the amount plus the
     * fee fits the stored retailer balance. For example, an amount of 500 with a fee of 5 against
     * a balance of 503 gives 505 > 503: the error shows and the button is hidden. With a balance
     * of 600, the button shows as "Pay Bill".
     */
    @Subscribe
    fun onCCFFetched(event: FetchCCFTab2Event) {
        DialogUtil.dismissProgress()
        val response = event.getResponse()
        // Cleared before the response is checked, so any failure leaves the fee unfetched and the
        // next button tap asks for it again.
        convenienceFetched = false
        if (response.code == 0) {
            val responseDTO = response.responseDTO
            // A null DTO or a null or empty fee counts as not fetched, even though the response
            // code is 0.
            if (responseDTO == null || responseDTO.getTotalConvFee() == null || responseDTO.getTotalConvFee().length <= 0) {
                Toast.makeText(context, "Convenience Fees not fetched", Toast.LENGTH_SHORT).show()
            } else {
                val ccf: Float = AppUtil.parseFloatSafe(responseDTO.getTotalConvFee())
                rootView.findViewById<View>(R.id.ll_utility_fields_convenience).visibility =
                    View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_utility_fields_Convenience_amount)
                    .text = getString(R.string.convenience_charge, CommonUtils2.concatFloat("", ccf))
                val totalBillAmount: Float =
                    AppUtil.parseFloatSafe(amountLayout.editText!!.text.toString().trim { it <= ' ' })
                val retailerBalance: Float =
                    AppUtil.parseFloatSafe(AppUtils2.getPreference("Retailer Balance", "0"))
                feeMap[CommonUtils2.concatFloat("", totalBillAmount)] = "" + ccf
                if (totalBillAmount + ccf > retailerBalance) {
                    rootView.findViewById<View>(R.id.tv_utility_fields_error).visibility =
                        View.VISIBLE
                    rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility =
                        View.GONE
                } else {
                    rootView.findViewById<View>(R.id.tv_utility_fields_error).visibility =
                        View.GONE
                    rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility =
                        View.VISIBLE
                    rootView.findViewById<Button>(R.id.btn_utility_fields_fetch_bill).text =
                        "Pay Bill"
                }
                // The fee is stored in the same concatFloat format used for the feeMap value, and
                // only then is the fee marked as fetched.
                utilityBlock.ccf = CommonUtils2.concatFloat("", ccf)
                convenienceFetched = true
            }
        } else {
            Toast.makeText(
                context,
                if (response.messageText != null && response.messageText.length > 0) response.messageText else "Something went wrong!!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Index 0 through 4 maps to slots ref1 through ref5. Any other index matches no branch and is
     * silently ignored.
     */
    fun storeReferenceValues(index: Int, label: String?, value: String?, shownLevelValue: String?) {
        when (index) {
            0 -> {
                utilityBlock.ref1Label = label
                utilityBlock.ref1Value = value
                utilityBlock.ref1ShownLevelValue = shownLevelValue
            }
            1 -> {
                utilityBlock.ref2Label = label
                utilityBlock.ref2Value = value
                utilityBlock.ref2ShownLevelValue = shownLevelValue
            }
            2 -> {
                utilityBlock.ref3Label = label
                utilityBlock.ref3Value = value
                utilityBlock.ref3ShownLevelValue = shownLevelValue
            }
            3 -> {
                utilityBlock.ref4Label = label
                utilityBlock.ref4Value = value
                utilityBlock.ref4ShownLevelValue = shownLevelValue
            }
            4 -> {
                utilityBlock.ref5Label = label
                utilityBlock.ref5Value = value
                utilityBlock.ref5ShownLevelValue = shownLevelValue
            }
        }
    }

    /**
     * Reads the reference from its spinner's tags. The label comes from the tag that
     * setupReferences sets under spinner_agriculture_income. The other two tags are read as the
     * value and the shown value, and they come back null when nothing has set them.
     */
    fun storeReferenceFromView(index: Int) {
        val spinner = rootView.findViewById<SpinnerView>(referenceSpinnerIds[index])
        storeReferenceValues(
            index,
            spinner.getTag(R.id.spinner_agriculture_income) as String?,
            spinner.getTag(R.id.spinner_non_agriculture_income) as String?,
            spinner.getTag(R.id.spinner_occupation) as String?
        )
    }

    companion object {
        const val ZERO_INDEX = 0

        /**
         * Walks the selected biller's references from startingIndex. A reference with neither
         * config nor validation is skipped. A text-entry reference is shown and the walk goes on.
         * A matched config reference is shown as a dropdown and the walk goes on. A type "D"
         * dropdown or an unmatched config stops the walk. If the walk ends without one of these
         * stops, the action button is shown.
         */
        @JvmStatic
        fun setupReferences(fragment: GasUtilityFieldsFragment, startingIndex: Int) {
            var configFound = false
            val references = fragment.selectedBiller!!.getReferences()
            for (referenceIndex in startingIndex until references.size) {
                val reference = references[referenceIndex]
                if (reference.getConfig() != null) {
                    val configDtos = reference.getConfig()
                    // For index 0 the key stays "*". For each higher index, the earlier
                    // references' values are layered on in front, from the nearest one back to
                    // ref1, so ref1 ends up outermost. An empty earlier value contributes only a
                    // "*" layer.
                    var configString = "*"
                    // The lookup key joins the values already chosen for the earlier references
                    if (referenceIndex == 4) {
                        configString = if (fragment.utilityBlock.ref4Value != null && fragment.utilityBlock.ref4Value.length > 0) {
                            CommonUtils2.appendAndBuild(StringBuilder("*"), fragment.utilityBlock.ref4Value, configString)
                        } else {
                            "*" + configString
                        }
                    }
                    if (referenceIndex in 3..4) {
                        configString = if (fragment.utilityBlock.ref3Value != null && fragment.utilityBlock.ref3Value.length > 0) {
                            CommonUtils2.appendAndBuild(StringBuilder("*"), fragment.utilityBlock.ref3Value, configString)
                        } else {
                            app.dispatch.concatStrings("*", configString)
                        }
                    }
                    if (referenceIndex in 2..4) {
                        configString = if (fragment.utilityBlock.ref2Value != null && fragment.utilityBlock.ref2Value.length > 0) {
                            CommonUtils2.appendAndBuild(StringBuilder("*"), fragment.utilityBlock.ref2Value, configString)
                        } else {
                            app.dispatch.concatStrings("*", configString)
                        }
                    }
                    if (referenceIndex in 1..4) {
                        configString = if (fragment.utilityBlock.ref1Value != null && fragment.utilityBlock.ref1Value.length > 0) {
                            CommonUtils2.appendAndBuild(StringBuilder("*"), fragment.utilityBlock.ref1Value, configString)
                        } else {
                            app.dispatch.concatStrings("*", configString)
                        }
                    }
                    var matchedConfig = false
                    // Configs are compared by configString, ignoring case. The first match wins
                    // and ends the search.
                    val configIterator: Iterator<*> =
                        configDtos.getConfig().iterator()
                    while (configIterator.hasNext()) {
                        val dto = configIterator.next() as ConfigDto.Config
                        if (dto.getConfigString()!!.equals(configString, ignoreCase = true)) {
                            val v = dto.getValidationC()
                            val fixed = v.getFixed()
                            val fixList = v.getFixList()
                            val spinnerView =
                                fragment.rootView.findViewById<SpinnerView>(fragment.referenceSpinnerIds[referenceIndex])
                            spinnerView.visibility = View.VISIBLE
                            spinnerView.setFloatingLabelText(v.getLabel())
                            spinnerView.setHint(v.getLabel())
                            spinnerView.setTag(R.id.spinner_agriculture_income, v.getLabel())
                            // A matched config with no fix list still counts as found and still
                            // ends the search. The spinner is shown with only its label, and a
                            // toast reports the problem.
                            if (fixList != null) {
                                val mAdapter = ArrayAdapter<Any?>(
                                    fragment.requireContext(),
                                    R.layout.spinner_item,
                                    fixList
                                )
                                spinnerView.setAdapter(mAdapter)
                                spinnerView.setOnItemSelectedListener(
                                    NationalReferenceSpinnerListener(
                                        fragment,
                                        referenceIndex,
                                        spinnerView,
                                        fixed,
                                        fixList,
                                        v
                                    )
                                )
                            } else {
                                Toast.makeText(
                                    fragment.context,
                                    "Correct Config not found. Something went wrong",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            configFound = true
                            matchedConfig = true
                            break
                        }
                    }
                    // A matched config does not stop the walk, so later references are set up in
                    // the same pass.
                    if (matchedConfig) {
                        continue
                    }
                    // No config matched the built key. The code falls through to configFound =
                    // true and break below, so the button stays hidden.
                    Toast.makeText(
                        fragment.context,
                        "No Config Found for selected categories.",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (reference.getValidation() != null) {
                    val validationDto = reference.getValidation()
                    val v = validationDto.getValidation()
                    val validationType = v.getType()
                    // A dropdown validation always stops the walk after this reference, with or
                    // without a fix list. When the list is null, the spinner is shown with no
                    // adapter or listener.
                    if (validationType!!.equals("D", ignoreCase = true)) {
                        val spinnerView =
                            fragment.rootView.findViewById<SpinnerView>(fragment.referenceSpinnerIds[referenceIndex])
                        spinnerView.visibility = View.VISIBLE
                        spinnerView.setFloatingLabelText(validationDto.getLabel())
                        spinnerView.setHint(validationDto.getLabel())
                        spinnerView.setTag(R.id.spinner_agriculture_income, validationDto.getLabel())
                        val fixList = v.getFixList()
                        if (fixList != null) {
                            val testAdapter = ArrayAdapter<Any?>(
                                fragment.requireContext(),
                                R.layout.spinner_item,
                                fixList
                            )
                            spinnerView.setAdapter(testAdapter)
                            spinnerView.setOnItemSelectedListener(
                                GasReferenceSpinnerListener(
                                    fragment,
                                    referenceIndex,
                                    spinnerView,
                                    validationDto,
                                    fixList
                                )
                            )
                        }
                    } else {
                        // Text entry for the reference. The label is saved as a tag under
                        // tv_info_certificate_header, and onClick reads it back to build its error
                        // messages.
                        val textInputLayout =
                            fragment.rootView.findViewById<TextInputLayout>(fragment.referenceLayoutIds[referenceIndex])
                        textInputLayout.visibility = View.VISIBLE
                        val max = AppUtil.parseIntSafe(v.getMax())
                        val min = AppUtil.parseIntSafe(v.getMin())
                        val fixedValue = AppUtil.parseIntSafe(v.getFixedStr())
                        val label = validationDto.getLabel()
                        textInputLayout.hint = label
                        textInputLayout.setTag(R.id.tv_info_certificate_header, label)
                        // A fixed length wins over max, and 0 means no limit. For example, fixed
                        // 12 with max 20 gives a filter of 12, fixed 0 with max 20 gives 20, and
                        // both at 0 add no filter.
                        val maxAllowedLength = if (fixedValue != 0) fixedValue else if (max > 0) max else 0
                        if (maxAllowedLength > 0) {
                            textInputLayout.editText!!.filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(maxAllowedLength))
                        }
                        textInputLayout.editText!!.addTextChangedListener(
                            LengthValidationWatcher(
                                fixedValue,
                                textInputLayout,
                                label,
                                min,
                                max,
                                1
                            )
                        )
                        // Type "N" gets a numeric keyboard. Type "A" and any other type get plain
                        // text input.
                        if (v.getType().equals("A", ignoreCase = true)) {
                            textInputLayout.editText!!.inputType = InputType.TYPE_CLASS_TEXT
                        } else if (v.getType().equals("N", ignoreCase = true)) {
                            textInputLayout.editText!!.inputType = InputType.TYPE_CLASS_NUMBER
                        } else {
                            textInputLayout.editText!!.inputType = InputType.TYPE_CLASS_TEXT
                        }
                        // Text fields never stop the walk, so the next reference is processed as
                        // well.
                        continue
                    }
                } else {
                    continue
                }
                // Reached only after an unmatched config or a type "D" dropdown. Marking the
                // reference as found keeps the button hidden until the user picks a value.
                configFound = true
                break
            }
            // Nothing blocked the walk, so the form is ready. A biller without online fetch needs
            // a typed amount and a "Pay Bill" label. An online-fetch biller hides the amount and
            // shows "Fetch Bill".
            if (!configFound) {
                fragment.rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility = View.VISIBLE
                if (!fragment.selectedBiller!!.isOnlineBillFetch) {
                    fragment.amountContainer.visibility =
                        View.VISIBLE
                    fragment.rootView.findViewById<Button>(R.id.btn_utility_fields_fetch_bill)
                        .setText(R.string.btn_pay_bill)
                } else {
                    fragment.amountContainer.visibility =
                        View.GONE
                    fragment.rootView.findViewById<Button>(R.id.btn_utility_fields_fetch_bill)
                        .setText(R.string.btn_fetch_bill)
                }
            }
        }

        @JvmStatic
        fun resetReferenceFields(fragment: GasUtilityFieldsFragment, startingIndex: Int) {
            if (fragment.selectedBiller != null) {
                val list = fragment.selectedBiller!!.getReferences()
                var i = startingIndex
                while (i < list.size) {
                    (fragment.rootView
                        .findViewById<View>(fragment.referenceSpinnerIds[i]) as SpinnerView)
                        .setAdapter(ArrayAdapter<Any>(fragment.requireContext(), R.layout.spinner_item))
                    // Emptying the filters removes any length limit that setupReferences set, so a
                    // new biller's limits start fresh.
                    fragment.rootView.findViewById<TextInputLayout>(fragment.referenceLayoutIds[i])
                        .editText!!.filters = arrayOfNulls<InputFilter>(0)
                    fragment.rootView.findViewById<TextInputLayout>(fragment.referenceLayoutIds[i])
                        .editText!!.setText("")
                    fragment.rootView.findViewById<TextInputLayout>(fragment.referenceLayoutIds[i])
                        .hint = ""
                    fragment.rootView.findViewById<View>(fragment.referenceSpinnerIds[i]).visibility = View.GONE
                    fragment.rootView.findViewById<View>(fragment.referenceLayoutIds[i]).visibility = View.GONE
                    i++
                }
                fragment.utilityBlock.isBBPS = false
                fragment.utilityBlock.bbpsStatus = ""
                fragment.utilityBlock.ccf = ""
                // Value slots are cleared for every reference the biller has, starting from ref1,
                // whatever startingIndex is. For example, three references give case 2, which
                // clears ref1 through ref3. An empty list (-1) or more than five references match
                // no branch.
                when (list.size - 1) {
                    4 -> {
                        fragment.utilityBlock.ref5Label = ""
                        fragment.utilityBlock.ref5Value = ""
                        fragment.utilityBlock.ref5ShownLevelValue = ""
                        fragment.utilityBlock.ref4Label = ""
                        fragment.utilityBlock.ref4Value = ""
                        fragment.utilityBlock.ref4ShownLevelValue = ""
                        fragment.utilityBlock.ref3Label = ""
                        fragment.utilityBlock.ref3Value = ""
                        fragment.utilityBlock.ref3ShownLevelValue = ""
                        fragment.utilityBlock.ref2Label = ""
                        fragment.utilityBlock.ref2Value = ""
                        fragment.utilityBlock.ref2ShownLevelValue = ""
                        fragment.utilityBlock.ref1Label = ""
                        fragment.utilityBlock.ref1Value = ""
                        fragment.utilityBlock.ref1ShownLevelValue = ""
                    }
                    3 -> {
                        fragment.utilityBlock.ref4Label = ""
                        fragment.utilityBlock.ref4Value = ""
                        fragment.utilityBlock.ref4ShownLevelValue = ""
                        fragment.utilityBlock.ref3Label = ""
                        fragment.utilityBlock.ref3Value = ""
                        fragment.utilityBlock.ref3ShownLevelValue = ""
                        fragment.utilityBlock.ref2Label = ""
                        fragment.utilityBlock.ref2Value = ""
                        fragment.utilityBlock.ref2ShownLevelValue = ""
                        fragment.utilityBlock.ref1Label = ""
                        fragment.utilityBlock.ref1Value = ""
                        fragment.utilityBlock.ref1ShownLevelValue = ""
                    }
                    2 -> {
                        fragment.utilityBlock.ref3Label = ""
                        fragment.utilityBlock.ref3Value = ""
                        fragment.utilityBlock.ref3ShownLevelValue = ""
                        fragment.utilityBlock.ref2Label = ""
                        fragment.utilityBlock.ref2Value = ""
                        fragment.utilityBlock.ref2ShownLevelValue = ""
                        fragment.utilityBlock.ref1Label = ""
                        fragment.utilityBlock.ref1Value = ""
                        fragment.utilityBlock.ref1ShownLevelValue = ""
                    }
                    1 -> {
                        fragment.utilityBlock.ref2Label = ""
                        fragment.utilityBlock.ref2Value = ""
                        fragment.utilityBlock.ref2ShownLevelValue = ""
                        fragment.utilityBlock.ref1Label = ""
                        fragment.utilityBlock.ref1Value = ""
                        fragment.utilityBlock.ref1ShownLevelValue = ""
                    }
                    0 -> {
                        fragment.utilityBlock.ref1Label = ""
                        fragment.utilityBlock.ref1Value = ""
                        fragment.utilityBlock.ref1ShownLevelValue = ""
                    }
                }
            }
            fragment.rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility = View.GONE
            fragment.rootView.findViewById<View>(R.id.tv_utility_fields_error).visibility = View.GONE
            fragment.rootView.findViewById<View>(R.id.ll_utility_fields_convenience).visibility = View.GONE
            fragment.amountContainer.visibility =
                View.GONE
            fragment.amountLayout.editText!!.setText("")
            fragment.rootView.findViewById<Button>(R.id.btn_utility_fields_fetch_bill)
                .setText(R.string.btn_fetch_bill)
            // Resetting the flag means the next tap on the button for a BBPS biller without online
            // fetch requests the fee again.
            fragment.convenienceFetched = false
        }
    }

    override fun onClick(v: View) {
        // The fetch/pay button runs every check in order, and any failure shows an error and
        // returns. The checks are: a 10-digit mobile number, not the retailer's own number, not a
        // single repeated digit, a chosen biller, then the reference fields. After that the flow
        // splits on online bill fetch.
        if (v.id == R.id.btn_utility_fields_fetch_bill) {
            if (AppUtil.validateExactLength(
                    numberLayout,
                    "Enter customer mobile number",
                    "Enter valid mobile number starting with 6-9 of 10 digit",
                    10
                )
            ) {
                val retailerNo = AppUtils2.getPreference("mobileNo", "")
                // Matches a string made of one digit repeated. "7777777777" is rejected, and
                // "7777777778" passes.
                val singleDigitCheckPattern = Pattern.compile("^([0-9])\\1*$")
                // The retailer's own stored number may not be used as the customer number. If the
                // preference is missing, retailerNo!! throws.
                if (retailerNo!!.equals(
                        numberLayout.editText!!.text.toString(),
                        ignoreCase = true
                    )
                ) {
                    AppUtil.showLayoutError(
                        numberLayout,
                        getString(R.string.retailer_no_match_customer_no_error)
                    )
                    return
                }
                if (singleDigitCheckPattern.matcher(numberLayout.editText!!.text.toString())
                        .matches()
                ) {
                    AppUtil.showLayoutError(
                        numberLayout,
                        getString(R.string.customer_no_validation)
                    )
                    return
                }
                if (billerPosition == -1) {
                    billerSpinner.setError("select biller to proceed")
                    return
                }
                val biller = selectedBiller
                if (biller == null) {
                    billerSpinner.setError("Something went wrong! Please re-initiate the process")
                    return
                }

                // Validate all reference fields
                val references = biller.getReferences()
                for (i in references.indices) {
                    val reference = references[i]
                    if (reference.getConfig() != null) {
                        storeReferenceFromView(i)
                    } else if (reference.getValidation() != null) {
                        val validation =
                            reference.getValidation()
                        val value = validation.getValidation()
                        if (value == null || !value.getType()!!
                                .equals("D", ignoreCase = true)
                        ) {
                            val label = rootView.findViewById<TextInputLayout>(referenceLayoutIds[i])
                            val header =
                                label.getTag(R.id.tv_info_certificate_header) as String?
                            val labelTextTrimmed =
                                app.collections.unsigned.SharedHelpers.i(label)
                            val maxLen = AppUtil.parseIntSafe(value.getMax())
                            val minLen = AppUtil.parseIntSafe(value.getMin())
                            val fixedLen = AppUtil.parseIntSafe(value.getFixedStr())
                            if (labelTextTrimmed.length <= 0) {
                                label.isErrorEnabled = true
                                label.error = "enter $header"
                                return
                            }
                            if (fixedLen != 0 && labelTextTrimmed.length != fixedLen) {
                                label.isErrorEnabled = true
                                label.error = "$header must be of $fixedLen characters"
                                return
                            }
                            if (minLen > 0 && labelTextTrimmed.length < minLen) {
                                label.isErrorEnabled = true
                                label.error =
                                    "$header need to be of minimum $minLen characters"
                                return
                            }
                            if (maxLen > 0 && labelTextTrimmed.length > maxLen) {
                                label.isErrorEnabled = true
                                label.error =
                                    "$header need to be of maximum $maxLen characters"
                                return
                            }
                            // For text references, the same text is stored as both the value and
                            // the shown value.
                            storeReferenceValues(
                                i,
                                header,
                                labelTextTrimmed,
                                labelTextTrimmed
                            )
                        } else {
                            storeReferenceFromView(i)
                        }
                    }
                }
                // Without online fetch, the user must enter a nonzero amount. It is stored through
                // Float, so "150" becomes dueAmount "150.0". The bill due date is set to "NA" and
                // the payment is marked direct.
                if (!biller.isOnlineBillFetch) {
                    if (AppUtil.validateNotEmpty(amountLayout, "enter amount")) {
                        val amount = app.collections.unsigned.SharedHelpers.i(amountLayout)
                        try {
                            val amt  = AppUtil.parseFloatSafe(amount);
                            if(amt == 0.0f){
                                AppUtil.showLayoutError(amountLayout, "amount cannot be 0")
                                return
                            }else {
                                utilityBlock.dueAmount = "" + amt
                            }
                        } catch (e: Exception) {
                            AppUtil.showLayoutError(
                                amountLayout,
                                "Error with amount field. Please try again"
                            )
                            return
                        }
                        utilityBlock.customerId =
                            app.dispatch.getInputText(numberLayout)
                        utilityBlock.billerName = biller.getBillerName()
                        utilityBlock.billerCode = biller.getBillerCode()
                        utilityBlock.billDueDate = "NA"
                        utilityBlock.isDirectPay = true
                        utilityBlock.isBBPS = biller.isBbps
                        utilityBlock.isNPCIBillerEnable = biller.isNPCIBillerEnable
                        utilityBlock.bbpsStatus =
                            if (biller.getBbpsStatus() != null) biller.getBbpsStatus() else ""
                        // For a BBPS biller, the first valid tap only requests the fee.
                        // onCCFFetched then sets convenienceFetched, and a second tap moves on to
                        // location and MPIN. Non-BBPS billers skip the fee.
                        if (biller.isBbps && !convenienceFetched) {
                            val ccfRequest = FetchCCFRequestDto()
                            ccfRequest.biller = biller.getBillerCode()
                            ccfRequest.paymentAmt =
                                amountLayout.editText!!.text.toString().trim { it <= ' ' }
                            ccfRequest.channel = "RAPP"
                            ccfRequest.feSessionId = currentFeSessionId()
                            ccfRequest.langId = "001"
                            ccfRequest.ver = MerchantOptions.versionName
                            DialogUtil.showProgress(context)
                            ThreadPools.singleBoundExecutor
                                .submit(CcfRequestTask(ccfRequest, 2001))
                        } else if (PermissionUtils.hasPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) && AppUtil.isLocationEnabled(activity)
                        ) {
                            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                showMpinDialog("")
                            } else {
                                AppUtil.showErrorDialog(
                                    context,
                                    getString(R.string.latlon_not_match)
                                )
                            }
                        } else {
                            initiateLocation(true)
                        }
                    }
                } else {
                    // With online fetch, no amount is asked for. The bill is fetched under the
                    // same location gate, and onBillFetched then fills in the amount and the
                    // dates.
                    utilityBlock.customerId =
                        app.dispatch.getInputText(numberLayout)
                    utilityBlock.billerName = biller.getBillerName()
                    utilityBlock.billerCode = biller.getBillerCode()
                    utilityBlock.isPartialPay = biller.isPartialPay
                    utilityBlock.isBBPS = biller.isBbps
                    utilityBlock.isNPCIBillerEnable = biller.isNPCIBillerEnable
                    utilityBlock.bbpsStatus =
                        if (biller.getBbpsStatus() != null) biller.getBbpsStatus() else ""
                    if (PermissionUtils.hasPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) && AppUtil.isLocationEnabled(activity)
                    ) {
                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                            val requestDto = FetchBillRequestDto()
                            requestDto.feSessionId = currentFeSessionId()
                            requestDto.languageId = "001"
                            requestDto.ver = MerchantOptions.versionName
                            requestDto.channel = "RAPP"
                            // All five reference slots are sent, whether or not the biller uses
                            // them; slots that were never set are sent as they stand.
                            requestDto.customerId = utilityBlock.customerId
                            requestDto.category = "UTILITY"
                            requestDto.subCategory = utilityBlock.subCategory
                            requestDto.biller = utilityBlock.billerCode
                            requestDto.reference1 = utilityBlock.ref1Value
                            requestDto.reference2 = utilityBlock.ref2Value
                            requestDto.reference3 = utilityBlock.ref3Value
                            requestDto.reference4 = utilityBlock.ref4Value
                            requestDto.reference5 = utilityBlock.ref5Value
                            requestDto.bbpsStatus = utilityBlock.bbpsStatus
                            requestDto.setBbps(utilityBlock.isBBPS)
                            requestDto.reqType = "BillFetch"
                            requestDto.terminalId =
                                AppUtil.getAgentId(biller.isNPCIBillerEnable)
                            requestDto.geoCode =
                                (AppUtils2.getPreference("shopLat", "") + "," +
                                        AppUtils2.getPreference(
                                            "shopLong",
                                            ""
                                        ))
                            // When both shop latitude and longitude preferences are empty, the
                            // joined value is just "," and is sent as an empty geoCode.
                            val geoCode = requestDto.geoCode.trim { it <= ' ' }
                            if (geoCode == ",") {
                                requestDto.geoCode = ""
                            }
                            // The shop pin code is preferred, and the general pinCode preference
                            // is the fallback.
                            if (AppUtil.isNotNullOrNull(
                                    AppUtils2.getPreference(
                                        "shopPinCode",
                                        ""
                                    )
                                )
                            ) {
                                requestDto.postalCode =
                                    AppUtils2.getPreference("shopPinCode", "")
                            } else {
                                requestDto.postalCode =
                                    AppUtils2.getPreference("pinCode", "")
                            }
                            DialogUtil.showProgress(context)
                            ThreadPools.cpuBoundExecutor
                                .submit(FetchBillTask(requestDto, 999))
                        } else {
                            AppUtil.showErrorDialog(
                                context,
                                getString(R.string.latlon_not_match)
                            )
                        }
                    } else {
                        initiateLocation(true)
                    }
                }
            }
        } else if (v.id == R.id.tv_bbps_complaints) {
            // The complaints link opens the url_bill_desk page through WebUtils.
            WebUtils.openWebView(requireActivity(), getString(R.string.url_bill_desk))
        } else if (v.id == R.id.tv_pspcl_link) {
            // Opens the pspcl_link page in WebviewActivity, passing it as the "loadUrl" extra.
            val loadUrlIntent = Intent(activity, WebviewActivity::class.java)
            val loadUrlBundle = Bundle()
            loadUrlBundle.putString("loadUrl", getString(R.string.pspcl_link))
            loadUrlIntent.putExtras(loadUrlBundle)
            val hostActivity: Activity? = activity
            // getCallingPackage is non-null only when the host activity was started for a result,
            // so an ordinary launch passes the check.
            val callingPackage = hostActivity?.callingPackage
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            )
            // Launch only when there is no calling package or it is one of the known host apps
            if ((callingPackage == null || callingPackage in allowedPackages) && hostActivity != null) {
                hostActivity.startActivity(loadUrlIntent)
            }
        }
    }

    /**
     * Generates the id once per fragment instance and returns the same value afterwards.
     * resetReferenceFields does not clear it, so a new biller selection keeps the same session id.
     */
    fun currentFeSessionId(): String {
        if (TextUtils.isEmpty(feSessionId)) {
            feSessionId = AppUtil.generateRandomId()
        }
        return feSessionId
    }
}
