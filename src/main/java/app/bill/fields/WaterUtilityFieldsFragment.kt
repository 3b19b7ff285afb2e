/*
 * Drives the water-bill form: the user enters a customer mobile number, picks a biller and fills
 * up to five biller-defined reference fields, then either fetches the bill online or pays a typed
 * amount directly. onClick validates the inputs and copies them into the shared utilityBlock,
 * shows a progress dialog and submits a request task to a thread pool. Results arrive as events on
 * the @Subscribe handlers, which dismiss the progress dialog, update utilityBlock and move to the
 * summary or result fragment. The companion helpers show, hide and clear the reference spinners
 * and text fields for the selected biller. Navigation that would happen after state is saved is
 * parked in a pending bundle and replayed in onResume.
 */
package app.bill.fields

import android.Manifest
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.FetchBillRequestDto
import com.zalmevex.apblib.utility.dto.FetchCCFRequestDto
import com.zalmevex.apblib.utility.dto.RetBillRequestDto
import com.zalmevex.apblib.utility.dto.RetFetchBillNationalResponseDto.Biller
import com.zalmevex.apblib.utility.dto.RetFetchBillNationalResponseDto.Configurable
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.zalmevex.apblib.utility.event.FetchCCFWaterEvent
import com.zalmevex.apblib.utility.event.FetchWaterBillEvent
import com.zalmevex.apblib.utility.event.PayBillWaterEvent
import com.zalmevex.apblib.utility.event.WaterBillFetchedEvent
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout

import app.config.MerchantOptions
import app.binding.UtilityFieldsBinding
import app.sendmoney.FragmentCallback2
import app.dialog2.MpinDialog
import app.util.CommonUtils2
import app.webview2.CcfRequestTask
import app.webview2.FetchBillTask
import app.webview2.RetBillTask
import org.greenrobot.eventbus.Subscribe
import webutils.WebUtils

import java.util.regex.Pattern

/**
 * Handles clicks for two views: the fetch/pay button and the BBPS complaints text.
 */
class WaterUtilityFieldsFragment : BaseEventFragment(), View.OnClickListener {
    /**
     * onClick treats -1 as "no biller chosen" and stops with a spinner error while it holds that
     * value.
     */
    var selectedBillerPosition: Int = -1
    /**
     * Maps a formatted payment amount to the fee string fetched for it (see onCCFFetched). It is
     * lateinit and is first assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ccfMap:HashMap<String,String>
    /**
     * Stays null until a successful FetchWaterBillEvent supplies the biller list that the biller
     * spinner shows.
     */
    var billers: MutableList<Biller>? = null

    @JvmField
    var sessionId: String = ""
    /**
     * The biller whose references drive setupReferenceViews and resetReferenceViews; onClick
     * refuses to continue while it is null.
     */
    var currentBill: Biller? = null
    /**
     * Set once the convenience fee has been fetched, so the next click on a BBPS direct-pay biller
     * goes to the MPIN step instead of fetching the fee again; resetReferenceViews sets it back to
     * false.
     */
    var ccfFetched: Boolean = false
    /**
     * Hold a navigation bundle built while isStateSaved was true; onResume shows it and clears it,
     * so each one is shown once.
     */
    private var pendingSummaryBundle: Bundle? = null
    private var pendingConfirmationBundle: Bundle? = null
    /**
     * Non-null only from onCreateView to onDestroyView; every binding!! in the event handlers and
     * helpers relies on being called inside that window.
     */
    var binding: UtilityFieldsBinding? = null

    /**
     * Collects the biller, the reference values, the amounts and the results across validation and
     * server responses, and is parcelled under "utilityblock" for the summary and result
     * fragments.
     */
    @JvmField val utilityBlock = UtilityBlock()

    /**
     * spinnerIds and layoutIds are parallel: reference i uses spinner slot i or input layout slot
     * i, and there are five slots of each.
     */
    private val spinnerIds = intArrayOf(R.id.spinner_ref1, R.id.spinner_ref2, R.id.spinner_ref3, R.id.spinner_ref4, R.id.spinner_ref5)
    private val layoutIds = intArrayOf(R.id.input_layout_utility_ref1, R.id.input_layout_utility_ref2, R.id.input_layout_utility_ref3, R.id.input_layout_utility_ref4, R.id.input_layout_utility_ref5)

    /**
     * Neither analytics name is supplied by this screen; both overrides return null.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so its content is kept out of
        // screenshots and non-secure displays; nothing here clears it again when the fragment
        // leaves.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the cast fails with ClassCastException if
        // the layout root is not a LinearLayout.
        val root = inflater.inflate(R.layout.frag_utility_fields, container, false) as LinearLayout
        // every view the layout has to contain, checked in this order
        val requiredIds = intArrayOf(
            R.id.btn_utility_fields_fetch_bill, R.id.card_utility_home, R.id.et_utility_fields_amount,
            R.id.et_utility_number, R.id.et_utility_ref1, R.id.et_utility_ref2, R.id.et_utility_ref3,
            R.id.et_utility_ref4, R.id.et_utility_ref5, R.id.img_utility_bbps_fields,
            R.id.input_layout_utility_fields_amount, R.id.input_layout_utility_number,
            R.id.input_layout_utility_ref1, R.id.input_layout_utility_ref2, R.id.input_layout_utility_ref3,
            R.id.input_layout_utility_ref4, R.id.input_layout_utility_ref5,
            R.id.ll_utility_fields_convenience, R.id.ll_utility_tab_fields, R.id.rr_utility_fields_amount,
            R.id.spinner_base, R.id.spinner_biller, R.id.spinner_ref1, R.id.spinner_ref2, R.id.spinner_ref3,
            R.id.spinner_ref4, R.id.spinner_ref5, R.id.tv_bbps_complaints, R.id.tv_pspcl_link,
            R.id.tv_utility_fields_Convenience_amount, R.id.tv_utility_fields_convenience_text,
            R.id.tv_utility_fields_error
        )
        // Every ID is checked before any binding field is built, so a layout that lacks a view
        // fails at once with that view's resource name instead of failing later at first use.
        for (id in requiredIds) {
            if (ViewBindings.findChildViewById<View>(root, id) == null) {
                val resourceName = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        // Only the fixed views become binding fields; the five reference spinners and input
        // layouts are looked up later by ID through spinnerIds and layoutIds.
        binding = UtilityFieldsBinding(
            root = root,
            fetchButton = root.findViewById(R.id.btn_utility_fields_fetch_bill),
            ivBbpsLogo = root.findViewById(R.id.img_utility_bbps_fields),
            amountLayout = root.findViewById(R.id.input_layout_utility_fields_amount),
            numberLayout = root.findViewById(R.id.input_layout_utility_number),
            convenienceLayout = root.findViewById(R.id.ll_utility_fields_convenience),
            amountContainer = root.findViewById(R.id.rr_utility_fields_amount),
            billerSpinner = root.findViewById(R.id.spinner_base),
            bbpsComplaints = root.findViewById(R.id.tv_bbps_complaints),
            pspclLink = root.findViewById(R.id.tv_pspcl_link),
            convenienceAmount = root.findViewById(R.id.tv_utility_fields_Convenience_amount),
            convenienceText = root.findViewById(R.id.tv_utility_fields_convenience_text),
            errorText = root.findViewById(R.id.tv_utility_fields_error)
        )
        // Registration here is paired with the unregister in onDestroyView, so the @Subscribe
        // handlers, which all dereference binding, are delivered only while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped before unregistering; both steps run on the main thread, one
        // after the other.
        binding = null
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // A summary deferred by onBillFetched while state was saved is shown now that transactions
        // can be committed again.
        pendingSummaryBundle?.let {
            showPaymentSummary(it)
            pendingSummaryBundle = null
        }
        // The same replay applies to a result deferred by onBillPaid.
        pendingConfirmationBundle?.let {
            showPaymentConfirmation(it)
            pendingConfirmationBundle = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sub-category is later copied into the online bill-fetch request.
        utilityBlock.subCategory = "WATER"

        with(binding!!) {
            fetchButton.setOnClickListener(this@WaterUtilityFieldsFragment)

            // One typeface is applied to the number and amount layouts (the number layout also
            // gets a watcher from applyLayoutTypefaceWithWatcher) and to the four text views
            // below.
            val typeface = AppUtil.getTondoRegularTypeFace(context)
            AppUtil.applyLayoutTypefaceWithWatcher(numberLayout, typeface)
            AppUtil.applyLayoutTypeface(amountLayout, typeface)
            bbpsComplaints.typeface = typeface
            convenienceText.typeface = typeface

            convenienceAmount.typeface = typeface
            errorText.typeface = typeface

            ccfMap = HashMap()
            // The complaints text is rendered from HTML and also acts as a click target that opens
            // a web view in onClick.
            bbpsComplaints.text = HtmlCompat.fromHtml(getString(R.string.bbps_complaint), HtmlCompat.FROM_HTML_MODE_LEGACY)
            bbpsComplaints.setOnClickListener(this@WaterUtilityFieldsFragment)
            // The fee label starts at "0" until onCCFFetched supplies a real fee.
            convenienceAmount.text = getString(R.string.convenience_charge, "0")

            // The floating label and hint are set only when the "utility_tab" argument is exactly
            // "WATER".
            val tab = arguments?.getString("utility_tab")
            if (tab == "WATER") {
                billerSpinner.setFloatingLabelText(getString(R.string.spinner_biller))
                    billerSpinner.hint = getString(R.string.spinner_biller)
            }

            // The spinner starts with an empty adapter and no selection; onRetBillersFetched
            // replaces the adapter once billers arrive.
            billerSpinner.adapter = ArrayAdapter<String>(requireContext(), R.layout.spinner_item)
            billerSpinner.setSelection(-1)

            // Amount edits go through WaterAmountTextWatcher, which is given this fragment.
            amountLayout.editText?.addTextChangedListener(WaterAmountTextWatcher(this@WaterUtilityFieldsFragment))
        }
    }

    /**
     * Handles the biller-list response: on code 0 with at least one biller it fills the spinner,
     * stores the list and attaches the selection listener; otherwise it only shows a toast.
     */
    @Subscribe
    fun onRetBillersFetched(retFetchBillNationalEvent: FetchWaterBillEvent) {
        DialogUtil.dismissProgress()
        val response = retFetchBillNationalEvent.response
        if (response != null && response.code == 0) {
            val responseDTO = response.responseDTO
            if (responseDTO != null && responseDTO.billers.size > 0) {
                val bList = responseDTO.getBillerList()
                // The adapter shows the names from getBillerList, while billers keeps the full
                // Biller objects in the same response.
                binding!!.billerSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, bList)
                billers = responseDTO.billers
                // billers is assigned before the listener is attached, so selection callbacks that
                // reach this fragment already find the list.
                binding!!.billerSpinner.onItemSelectedListener = BillerSelectionListener(this)
            } else {
                // Code 0 with no billers shows the server's message text; any other code or a null
                // response shows billers_fetch_error.
                Toast.makeText(
                    context,
                    "Something Went Wrong!! " + response.messageText,
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            Toast.makeText(context, getString(R.string.billers_fetch_error), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Handles the convenience-fee response for a direct BBPS payment and decides whether the
     * retailer can afford it.
     */
    @Subscribe
    fun onCCFFetched(event: FetchCCFWaterEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.code == 0) {
            val resultDTO = response.responseDTO
            // A missing or empty totalConvFee is treated as a failed fee fetch: only a toast is
            // shown and ccfFetched stays false.
            if (resultDTO?.totalConvFee != null && resultDTO.totalConvFee.isNotEmpty()) {
                val ccf = AppUtil.parseFloat(resultDTO.totalConvFee)
                binding!!.convenienceLayout.visibility = View.VISIBLE
                binding!!.convenienceAmount.text = getString(
                    R.string.convenience_charge,
                    CommonUtils2.concatFloat("", ccf)
                )
                val amountStr = binding!!.amountLayout.editText?.text.toString().trim()
                val amount = AppUtil.parseFloat(amountStr)
                // The retailer balance is read from preferences and defaults to "0", so with no
                // stored balance any positive amount plus fee exceeds it.
                val retailerBalance = AppUtil.parseFloat(AppUtils2.getPreference("Retailer Balance", "0"))
                val key = CommonUtils2.concatFloat("", amount)
                val value = ccf.toString() + ""
                // The fee is stored in ccfMap against the amount formatted by concatFloat;
                // Float.toString gives the value, so a fee of 5 is stored as "5.0".
                ccfMap[key] = value
                // Example: amount 500 with fee 5 against a balance of 503 gives 505 > 503, so the
                // error shows and the button is hidden; with a balance of 600 the button shows
                // with the btn_pay_bill label.
                if ((amount + ccf) > retailerBalance) {
                    binding!!.errorText.visibility = View.VISIBLE
                    binding!!.fetchButton.visibility = View.GONE
                } else {
                    binding!!.errorText.visibility = View.GONE
                    binding!!.fetchButton.visibility = View.VISIBLE
                    binding!!.fetchButton.text = getString(R.string.btn_pay_bill)
                }
                utilityBlock.ccf = ccf.toString() + ""
                // Setting this routes the next click on the button to the MPIN step instead of
                // another fee request.
                ccfFetched = true
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.convenience_fee_not_fetched),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // A non-zero code shows the server's message, or something_went_wrong when that
            // message is null or empty.
            Toast.makeText(
                context, if (response.messageText != null && response.messageText.isNotEmpty()) response.messageText
                else getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Handles the online bill-fetch response: it copies the bill details into utilityBlock and
     * opens the payment summary.
     */
    @Subscribe
    fun onBillFetched(event: WaterBillFetchedEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.code == 0 && response.responseDTO != null) {
            val responseDTO = response.responseDTO
            val billDueDate = responseDTO.billDueDate
            // Due date, bill cycle and bill date fall back to the not_applicable string, while the
            // other optional fields fall back to "".
            val finalBillDueDate = if (AppUtil.isNotNullOrNull(billDueDate))
                billDueDate
            else
                getString(R.string.not_applicable)

            utilityBlock.apply {
                this.billDueDate = finalBillDueDate
                this.dueAmount = responseDTO.billAmount
                this.billerNumber =responseDTO.billNumber
                this.ccf = if (AppUtil.isNotNullOrNull(responseDTO.totalConvFee))
                    responseDTO.totalConvFee
                else ""
                this.billDueDate1 = if (AppUtil.isNotNullOrNull(responseDTO.billDueDate1))
                    responseDTO.billDueDate1
                else ""
                this.billAmount1 = if (AppUtil.isNotNullOrNull(responseDTO.billAmount1))
                    responseDTO.billAmount1
                else ""
                this.filler3 = if (AppUtil.isNotNullOrNull(responseDTO.filler3))
                    responseDTO.filler3
                else ""
                this.customerName = if (AppUtil.isNotNullOrNull(responseDTO.customerName))
                    responseDTO.customerName
                else ""
                this.billCycle = if (AppUtil.isNotNullOrNull(responseDTO.billCycle))
                    responseDTO.billCycle
            else
                getString(R.string.not_applicable)
                this.billDate = if (AppUtil.isNotNullOrNull(responseDTO.billDate))
                    responseDTO.billDate
            else
                getString(R.string.not_applicable)
                this.feSessionId = getSessionId()
                // A missing decimalPaymentAllowed counts as allowed; otherwise only "Y" allows
                // decimals, so "N" gives false.
                this.isDecimalPaymentAllowed = responseDTO.decimalPaymentAllowed?.let {
                    it == "Y"
                } ?: true
                this.maxAdvanceAmount = responseDTO.maxAdvanceAmount

            }
            val bundle = Bundle().apply {
                putParcelable("utilityblock", utilityBlock)
            }
            // Committing a fragment transaction after state is saved would throw, so the bundle is
            // parked for onResume instead.
            if (!isStateSaved) {
                showPaymentSummary(bundle)
            } else {
                pendingSummaryBundle = bundle
            }
        } else {
            Toast.makeText(context, "Bill Not Fetched.\n" + response.messageText, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Requests the retailer's biller list for the water sub-category; the retailer ID is "91"
     * followed by the stored mobile number, or just "91" when none is stored.
     */
    fun requestRetailerBill() {
        val requestDto = RetBillRequestDto()
        requestDto.channel = "RAPP"
        requestDto.feSessionId = getSessionId()
        requestDto.ver = MerchantOptions.VERSION_NAME
        requestDto.category = "UTILITY"
        requestDto.languageId = "001"
        requestDto.subCategory = "WATER"
        requestDto.retailerId ="91" + AppUtils2.getPreference("mobileNo", "")
        // The progress dialog shown here is dismissed by whichever event handler receives the
        // response.
        DialogUtil.showProgress(activity)
        ThreadPools.cpuBoundExecutor.submit(RetBillTask(requestDto, 1008))
    }

    /**
     * Creates the session ID lazily on first use, so the fee, bill-fetch and retailer requests and
     * the fetched block all carry the same value.
     */
    fun getSessionId(): String {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = AppUtil.sessionId()
        }
        return sessionId
    }

    /**
     * Checks the inputs in order and stops at the first failure: a 10-digit customer number, a
     * number that differs from the retailer's own, a number that is not one repeated digit, a
     * chosen biller, a loaded biller, then each reference; after that it branches into direct pay
     * or online fetch.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_utility_fields_fetch_bill) {
            val binding = binding!!
            val amountLayout = binding.amountLayout

            if (!AppUtil.validateExactLength(
                    binding.numberLayout,
                    getString(R.string.enter_cust_mob_num),
                    getString(R.string.enter_mob_validation),
                    10
                )
            ) return

            val mobile = AppUtils2.getPreference("mobileNo", "")
            // Matches a string made of one digit repeated, so "9999999999" is rejected while
            // "9876543210" passes.
            val pattern = Pattern.compile("^([0-9])\\1*$")
            
            // The customer number must differ from the retailer's stored mobile number.
            if (mobile == binding.numberLayout.editText?.text?.toString()) {
                AppUtil.showLayoutError(
                    binding.numberLayout,
                    getString(R.string.retailer_no_match_customer_no_error)
                )
                return
            }
            if (pattern.matcher(binding.numberLayout.editText?.text?.toString()).find()) {
                AppUtil.showLayoutError(
                    binding.numberLayout,
                    getString(R.string.customer_no_validation)
                )
                return
            }

            if (selectedBillerPosition == -1) {
                binding.billerSpinner.setError(getString(R.string.select_biller_proceed))
                return
            }

            val bill = currentBill
            if (bill == null) {
                binding.billerSpinner.setError(getString(R.string.something_went_wrong_reinitiate))
                return
            }

            // A biller with null references ends the click silently, with no error shown.
            val references = bill.references ?: return
            for (i in references.indices) {
                val reference = references[i]
                // Config references and references of type "D" are chosen from spinners, so their
                // values are copied from spinner tags; every other reference is typed text and is
                // checked here.
                if (reference.config != null) {
                    storeSpinnerReference(i)
                } else if (reference.validation != null) {
                    val validation = reference.validation.validation
                    if (validation?.type == "D") {
                        storeSpinnerReference(i)
                    } else {
                        val layout = binding.root.findViewById<TextInputLayout>(layoutIds[i])
                        // The label was stored in this tag by setupReferenceViews and is used both
                        // in the error messages and as the stored reference label.
                        val ref = layout.getTag(R.id.tv_info_certificate_header).toString()
                        val et = layout.editText?.text.toString()
                        val max = AppUtil.parseIntSafe(validation?.max)
                        val min = AppUtil.parseIntSafe(validation?.min)
                        // A limit of 0 disables that check; the checks run as empty, fixed length,
                        // minimum, then maximum. Example: fixedStr "10" with 9 characters entered
                        // gives "<label> must be of 10 characters".
                        val strFixed = AppUtil.parseIntSafe(validation?.fixedStr)
                        
                        if (!et.isNotEmpty()) {
                            layout.isErrorEnabled = true
                            layout.error = "enter $ref"
                            return
                        } else if (strFixed != 0 && et.length != strFixed) {
                            layout.isErrorEnabled = true
                            layout.error = "$ref must be of $strFixed characters"
                            return
                        } else if (min > 0 && et.length < min) {
                            layout.isErrorEnabled = true
                            layout.error = "$ref need to be of minimum $min characters"
                            return
                        } else if (max > 0 && et.length > max) {
                            layout.isErrorEnabled = true
                            layout.error = "$ref need to be of maximum $max characters"
                            return
                        }
                        // For typed references the stored value and the shown value are both the
                        // raw text.
                        setReferenceValues(i, ref, et, et)
                    }
                }
            }

            // Direct-pay path: the user types the amount, and the due date is set to
            // not_applicable because no bill is fetched.
            if (!bill.isOnlineBillFetch) {
                if (!AppUtil.validateNotEmpty(amountLayout, getString(R.string.enter_amount))) return

                val billAmountStr = binding.amountLayout.editText?.text.toString().trim()
                try {
                    val billAmount = AppUtil.parseFloat(billAmountStr)
                    // An amount that parses to 0, such as "0", is refused; a parse failure is
                    // caught below and shows error_amount_field.
                    if (billAmount == 0.toFloat()) {
                         AppUtil.showLayoutError(amountLayout, getString(R.string.amount_non_zero))
                         return
                    }
                    // Float.toString stores 250 as "250.0".
                    utilityBlock.dueAmount = billAmount.toString() + ""
                } catch (e: Exception) {
                    AppUtil.showLayoutError(amountLayout, getString(R.string.error_amount_field))
                    return
                }

                utilityBlock.customerId = binding.numberLayout.editText?.text.toString()
                utilityBlock.billerName = bill.billerName
                utilityBlock.billerCode = bill.billerCode
                utilityBlock.billDueDate = getString(R.string.not_applicable)
                utilityBlock.isDirectPay = true
                utilityBlock.isBBPS = bill.isBbps
                utilityBlock.isNPCIBillerEnable = bill.isNPCIBillerEnable
                utilityBlock.bbpsStatus = if (bill.bbpsStatus == null) "" else bill.bbpsStatus

                // A BBPS biller needs its fee first: this submits the fee request and returns,
                // onCCFFetched then relabels the button, and the next click takes the else branch.
                // Non-BBPS billers go straight to the location and MPIN step.
                if (bill.isBbps && !ccfFetched) {
                    val fetchCcf = FetchCCFRequestDto()
                    fetchCcf.biller = bill.billerCode
                    fetchCcf.paymentAmt = binding.amountLayout.editText?.text.toString().trim()
                    fetchCcf.channel = "RAPP"
                    fetchCcf.feSessionId = getSessionId()
                    fetchCcf.langId = "001"
                    fetchCcf.ver = MerchantOptions.VERSION_NAME
                    DialogUtil.showProgress(context)
                    ThreadPools.singleExecutor.submit(CcfRequestTask(fetchCcf, 2003))
                } else {
                    // Needs the fine-location permission and location services on; otherwise
                    // initiateLocation(true) is called and nothing is submitted.
                    if (PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(activity)) {
                        // When either LocationChecks call returns false, the location-mismatch dialog is
                        // shown instead of the MPIN dialog.
                        if (LocationChecks.i() && LocationChecks.j()) {
                            // The first MPIN prompt carries an empty error string; onBillPaid
                            // reopens it with the server's message on errorCode "99105".
                            showMpinDialog("")
                        } else {
                             AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                        }
                    } else {
                        initiateLocation(true)
                    }
                }

            } else {
                // Online Bill Fetch
                utilityBlock.customerId = binding.numberLayout.editText?.text.toString()
                // Online-fetch path: no amount is read here, because the amount comes from the
                // fetched bill in onBillFetched.
                utilityBlock.billerName = bill.billerName
                utilityBlock.billerCode = bill.billerCode
                utilityBlock.isPartialPay = bill.isPartialPay
                utilityBlock.isBBPS = bill.isBbps
                utilityBlock.isNPCIBillerEnable = bill.isNPCIBillerEnable
                utilityBlock.bbpsStatus = if (bill.bbpsStatus == null) "" else bill.bbpsStatus

                if (PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        val fetchBillRequestDto = FetchBillRequestDto()
                        fetchBillRequestDto.feSessionId = getSessionId()
                        fetchBillRequestDto.languageId = "001"
                        fetchBillRequestDto.ver = MerchantOptions.VERSION_NAME
                        fetchBillRequestDto.channel = "RAPP"
                        fetchBillRequestDto.customerId = utilityBlock.customerId
                        fetchBillRequestDto.category = "UTILITY"
                        // The reference values sent are the ones stored into utilityBlock by the
                        // reference loop above.
                        fetchBillRequestDto.subCategory = utilityBlock.subCategory
                        fetchBillRequestDto.biller = utilityBlock.billerCode
                        fetchBillRequestDto.reference1 = utilityBlock.ref1Value
                        fetchBillRequestDto.reference2 = utilityBlock.ref2Value
                        fetchBillRequestDto.reference3 = utilityBlock.ref3Value
                        fetchBillRequestDto.reference4 = utilityBlock.ref4Value
                        fetchBillRequestDto.reference5 = utilityBlock.ref5Value
                        fetchBillRequestDto.bbpsStatus = utilityBlock.bbpsStatus
                        fetchBillRequestDto.setBbps(utilityBlock.isBBPS)
                        fetchBillRequestDto.reqType = "BillFetch"
                        fetchBillRequestDto.terminalId = AppUtil.getAgentId(bill.isNPCIBillerEnable)
                        // The geo code is "latitude,longitude" from the stored shop position; when
                        // both are unset the string is just ",", which is replaced by "" below.
                        fetchBillRequestDto.geoCode = AppUtils2.getPreference("shopLat", "") + "," + AppUtils2.getPreference("shopLong", "")
                         if (fetchBillRequestDto.getGeoCode().trim() == ",") {
                            fetchBillRequestDto.geoCode = ""
                        }
                        // The shop PIN code is preferred, and the stored "pinCode" preference is
                        // the fallback.
                        if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("shopPinCode", ""))) {
                            fetchBillRequestDto.postalCode = AppUtils2.getPreference("shopPinCode", "")
                        } else {
                            fetchBillRequestDto.postalCode = AppUtils2.getPreference("pinCode", "")
                        }
                        DialogUtil.showProgress(context)
                        ThreadPools.cpuBoundExecutor.submit(FetchBillTask(fetchBillRequestDto, 997))
                    } else {
                         AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }

        } else if (v?.id == R.id.tv_bbps_complaints) {
            // The complaints link opens the url_bill_desk page in a web view.
            WebUtils.openWebView(requireActivity(), getString(R.string.url_bill_desk))
        }
    }
    
    /**
     * Clears the whole back stack, then replaces the container with the result fragment, so
     * pressing back from the result does not return to this form. It must not run after state is
     * saved, which is why the callers defer it.
     */
    fun showPaymentConfirmation(bundle: Bundle) {
        val fragment: Fragment = UtilityResultFragment()
        fragment.arguments = bundle
        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity?.supportFragmentManager?.beginTransaction()
            ?.addToBackStack("Payment Confirmation")
            ?.replace(R.id.frag_container, fragment)
            ?.commit()
    }
    
    /**
     * Works like showPaymentConfirmation but opens the summary fragment with the fetched bill
     * block.
     */
    fun showPaymentSummary(bundle: Bundle) {
        val fragment: Fragment = UtilitySummaryFragment()
        fragment.arguments = bundle
        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity?.supportFragmentManager?.beginTransaction()
            ?.addToBackStack("Payment Summary")
            ?.replace(R.id.frag_container, fragment)
            ?.commit()
    }
    
    /**
     * Shows the MPIN dialog with the given error text under "utilityMpinError"; an empty string
     * means a first prompt with no error.
     */
    fun showMpinDialog(error: String) {
        val frag = MpinDialog()
        val bundle = Bundle()
        bundle.putString("utilityMpinError", error)
        frag.arguments = bundle
        frag.listener = FragmentCallback2(this, 4)
        frag.show(requireActivity().supportFragmentManager, "DialogMpin")
    }
    
    /**
     * Handles the payment response and always ends by showing the result screen, except for
     * errorCode "99105", which reopens the MPIN dialog instead.
     */
    @Subscribe
    fun onBillPaid(event: PayBillWaterEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.code == 0 && response.responseDTO != null) {
            val responseDTO = response.responseDTO
            
            utilityBlock.apply {
                // On success, any missing reference number, transaction ID or time becomes "".
                this.bbpsRefNumber = if (AppUtil.isNotNullOrNull(responseDTO.bbpsRefNo)) responseDTO.bbpsRefNo else ""
                this.txnId = if (AppUtil.isNotNullOrNull(responseDTO.voltTxnId)) responseDTO.voltTxnId else ""
                this.txnDateTime = if (AppUtil.isNotNullOrNull(responseDTO.txnDateTime)) responseDTO.txnDateTime else ""
                this.isSucess = true
            }
        } else if (response.errorCode == "99105") {
            // This code leaves utilityBlock untouched and shows no result screen; the user is
            // prompted for the MPIN again with the server's message.
            val errMsg = response.getMessageText()
            showMpinDialog(errMsg)
            return 
        } else {
            // On failure, the transaction ID and time come from the response when present,
            // otherwise not_applicable.
            if (response.responseDTO != null) {
                utilityBlock.apply {
                     this.txnId = if (response.responseDTO.voltTxnId == null) getString(R.string.not_applicable) else response.responseDTO.voltTxnId
                     this.txnDateTime = if (response.responseDTO.txnDateTime == null) getString(R.string.not_applicable) else response.responseDTO.txnDateTime
                }
            } else {
                utilityBlock.apply {
                    this.txnDateTime = getString(R.string.not_applicable)
                    this.txnId = getString(R.string.not_applicable)
                }
            }
            // A timeout replaces the server's message with payment_timeout_msg and marks the block
            // as timed out.
            if (response.isVoltRequestTimeOut) {
                utilityBlock.isTimeOut = true
                utilityBlock.errMsg = getString(R.string.payment_timeout_msg)
            } else {
                utilityBlock.errMsg = response.messageText
            }
            utilityBlock.isSucess = false
        }
        val bundle = Bundle().apply {
            putParcelable("utilityblock", utilityBlock)
        }
        if (!isStateSaved) {
            showPaymentConfirmation(bundle)
        } else {
            pendingConfirmationBundle = bundle
        }
    }



/**
 * Static helpers that take the fragment explicitly, so listener classes and Java callers can reset
 * or rebuild the reference views.
 */
companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun resetReferenceViews(fragment: WaterUtilityFieldsFragment, startIndex: Int) {
            val biller = fragment.currentBill
            if (biller != null) {
                val references = biller.references
                val size = references.size
                var i = startIndex
                // Example: startIndex 1 with three references hides and clears slots 1 and 2 and
                // leaves slot 0 as it is.
                while (i < size) {
                    val spinner = fragment.binding!!.root.findViewById<SpinnerView>(fragment.spinnerIds[i])
                    spinner.adapter = ArrayAdapter<String>(fragment.requireContext(), R.layout.spinner_item)

                    val ti = fragment.binding!!.root.findViewById<TextInputLayout>(fragment.layoutIds[i])
                    // An empty filter array removes any length limit that setupReferenceViews put
                    // on this field.
                    ti.editText?.filters = arrayOfNulls<InputFilter>(0)
                    ti.editText?.text?.clear()
                    ti.hint = ""
                    spinner.visibility = View.GONE
                    ti.visibility = View.GONE
                    i++
                }
                with(fragment.utilityBlock) {
                    isBBPS = false
                    bbpsStatus = ""
                    ccf = ""
                }
                // The block fields of every reference slot from startIndex are cleared here, so
                // values stored for slots before startIndex are kept.
                for (j in startIndex until size) when (j) {
                    0 -> with(fragment.utilityBlock) { ref1Label = ""; ref1Value = ""; ref1ShownLevelValue = "" }
                    1 -> with(fragment.utilityBlock) { ref2Label = ""; ref2Value = ""; ref2ShownLevelValue = "" }
                    2 -> with(fragment.utilityBlock) { ref3Label = ""; ref3Value = ""; ref3ShownLevelValue = "" }
                    3 -> with(fragment.utilityBlock) { ref4Label = ""; ref4Value = ""; ref4ShownLevelValue = "" }
                    4 -> with(fragment.utilityBlock) { ref5Label = ""; ref5Value = ""; ref5ShownLevelValue = "" }
                }
            }
            with(fragment.binding!!) {
                fetchButton.visibility = View.GONE
                errorText.visibility = View.GONE
                convenienceLayout.visibility = View.GONE
                amountContainer.visibility = View.GONE
                amountLayout.editText?.setText(SpannableStringBuilder(""))
                fetchButton.text = fragment.getString(R.string.btn_fetch_bill)
            }
            // Clearing this makes a later BBPS direct payment fetch its fee again for the new
            // selection.
            fragment.ccfFetched = false
        }

        @JvmStatic
        fun setupReferenceViews(fragment: WaterUtilityFieldsFragment, startIndex: Int) {
            var references = fragment.currentBill?.references ?: ArrayList<Configurable>()
            val size = references.size
            var configFound = false
            
            var i = startIndex
            while (i < size) {
                val reference = references[i]
                if (reference.config != null) {
                    configFound = true
                    // config entries are keyed by the value chosen for the previous reference
                    val value = with(fragment.utilityBlock) {
                        when (i) {
                            // For index 1 to 4 the key is built from "*", the previous reference's
                            // stored value and "*"; an empty previous value gives "**", and index
                            // 0 uses "*".
                            1 -> if (AppUtil.isNotNullOrEmpty(ref1Value)) CommonUtils2.appendTwoStrings(StringBuilder("*"), ref1Value, "*") else "**"
                            2 -> if (AppUtil.isNotNullOrEmpty(ref2Value)) CommonUtils2.appendTwoStrings(StringBuilder("*"), ref2Value, "*") else "**"
                            3 -> if (AppUtil.isNotNullOrEmpty(ref3Value)) CommonUtils2.appendTwoStrings(StringBuilder("*"), ref3Value, "*") else "**"
                            4 -> if (AppUtil.isNotNullOrEmpty(ref4Value)) CommonUtils2.appendTwoStrings(StringBuilder("*"), ref4Value, "*") else "**"
                            else -> "*"
                        }
                    }
                    
                    var found = false
                    for (config in reference.config.config) {
                        if (config.configString == value) {
                            found = true
                            val validation = config.validationC
                            val fixedValues = validation.fixed
                            val items = validation.fixList
                            val spinner = fragment.binding!!.root.findViewById<SpinnerView>(fragment.spinnerIds[i])
                            spinner.visibility = View.VISIBLE
                            spinner.setFloatingLabelText(validation.label)
                            spinner.hint = validation.label
                            // storeSpinnerReference later reads this tag as the reference label.
                            spinner.setTag(R.id.spinner_agriculture_income, validation.label)
                            
                            // A matching config without a fix list only shows a toast; the spinner
                            // is made visible but keeps its old adapter.
                            if (items != null) {
                                spinner.adapter = ArrayAdapter(fragment.requireContext(), R.layout.spinner_item, items)
                                spinner.onItemSelectedListener = ConfigSpinnerListener(fragment, i, spinner, fixedValues, items, validation)
                            } else {
                                Toast.makeText(fragment.context, fragment.getString(R.string.incorrect_config), Toast.LENGTH_LONG).show()
                            }
                            // This break leaves only the search over config entries; the walk then
                            // moves on to the next reference.
                            break
                        }
                    }
                    // No entry matching the key stops the whole walk, and configFound stays true,
                    // so the button remains hidden.
                    if (!found) {
                        Toast.makeText(fragment.context, fragment.getString(R.string.no_config_found), Toast.LENGTH_LONG).show()
                        break
                    }
                } else if (reference.validation != null) {
                    val maskConfig = reference.validation
                    val validation = maskConfig.validation
                    if (validation.type != "D") {
                        val ti = fragment.binding!!.root.findViewById<TextInputLayout>(fragment.layoutIds[i])
                        ti.visibility = View.VISIBLE
                        
                        val max = AppUtil.parseIntSafe(validation.max)
                        val min = AppUtil.parseIntSafe(validation.min)
                        val strFixed = AppUtil.parseIntSafe(validation.fixedStr)
                        
                        // ref label
                        val lbl = maskConfig.label
                        ti.hint = lbl
                        ti.setTag(R.id.tv_info_certificate_header, lbl)
                        
                        // The length limit uses the fixed length, else the maximum, else none; for
                        // example fixedStr 0 with max 12 caps input at 12 characters.
                        val handledFixed = if (strFixed != 0) strFixed else if (max > 0) max else 0
                        if (handledFixed > 0) {
                            ti.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(handledFixed))
                        }
                        
                        val editText = ti.editText
                        (editText?.getTag(R.id.tv_info_certificate_header) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
                        val lengthWatcher = LengthValidationWatcher(strFixed, ti, lbl, min, max, 2)
                        editText?.addTextChangedListener(lengthWatcher)
                        editText?.setTag(R.id.tv_info_certificate_header, lengthWatcher)
                        
                        // Type "A" and any unknown type allow text input, while "N" allows only
                        // numbers.
                        if (validation.type == "A") {
                            ti.editText?.inputType = InputType.TYPE_CLASS_TEXT
                        } else if (validation.type == "N") {
                            ti.editText?.inputType = InputType.TYPE_CLASS_NUMBER
                        } else {
                            ti.editText?.inputType = InputType.TYPE_CLASS_TEXT
                        }
                    } else {
                         // A "D" reference counts as a pending selection, so the button stays
                         // hidden until the spinner's listener acts.
                         configFound = true
                         val spinner = fragment.binding!!.root.findViewById<SpinnerView>(fragment.spinnerIds[i])
                         spinner.visibility = View.VISIBLE
                         spinner.setFloatingLabelText(maskConfig.label)
                         spinner.setTag(R.id.spinner_agriculture_income, maskConfig.label)
                         
                         val items = validation.fixList
                         if (items != null) {
                             spinner.adapter = ArrayAdapter(fragment.requireContext(), R.layout.spinner_item, items)
                             spinner.onItemSelectedListener = WaterValidationSpinnerListener(i, fragment, spinner, maskConfig, items)
                         }
                         // This break ends the walk, so references after a "D" spinner are not
                         // built until that spinner's listener acts.
                         break
                    }
                }
                i++
            }
            // Reached only when no slot needs a selection; for example a biller with only text
            // references shows the button, with the amount field and btn_pay_bill for direct pay,
            // or no amount field and btn_fetch_bill for online fetch.
            if (!configFound) {
                fragment.binding!!.fetchButton.visibility = View.VISIBLE
                val currentBiller = fragment.currentBill
                if (currentBiller != null) {
                     if (!currentBiller.isOnlineBillFetch) {
                         fragment.binding!!.amountContainer.visibility = View.VISIBLE
                         fragment.binding!!.fetchButton.setText(R.string.btn_pay_bill)
                     } else {
                         fragment.binding!!.amountContainer.visibility = View.GONE
                         fragment.binding!!.fetchButton.setText(R.string.btn_fetch_bill)
                     }
                }
            }
        }
    }

    /**
     * Copies a label, value and shown value into reference slot index of utilityBlock; an index
     * outside 0 to 4 is ignored.
     */
    fun setReferenceValues(index: Int, label: String, value: String, shownValue: String) {
        when (index) {
            0 -> with(utilityBlock) { ref1Label = label; ref1Value = value; ref1ShownLevelValue = shownValue }
            1 -> with(utilityBlock) { ref2Label = label; ref2Value = value; ref2ShownLevelValue = shownValue }
            2 -> with(utilityBlock) { ref3Label = label; ref3Value = value; ref3ShownLevelValue = shownValue }
            3 -> with(utilityBlock) { ref4Label = label; ref4Value = value; ref4ShownLevelValue = shownValue }
            4 -> with(utilityBlock) { ref5Label = label; ref5Value = value; ref5ShownLevelValue = shownValue }
        }
    }

    /**
     * Reads the label, value and shown value from three tags on the spinner of slot index; any tag
     * that is not set becomes "".
     */
    fun storeSpinnerReference(index: Int) {
        val spinner = binding!!.root.findViewById<SpinnerView>(spinnerIds[index])
        setReferenceValues(
            index,
            spinner.getTag(R.id.spinner_agriculture_income)?.toString() ?: "",
            spinner.getTag(R.id.spinner_non_agriculture_income)?.toString() ?: "",
            spinner.getTag(R.id.spinner_occupation)?.toString() ?: ""
        )
    }
}
