/*
 * Collects a customer mobile number, a state, a biller and up to five biller-specific reference
 * values, then either asks the server for the bill or, for billers without online fetch, takes an
 * amount and pays directly. Server work goes out as tasks on ThreadPools executors, and replies
 * come back as events on MainThreadHolder.mainThreadConsumer, which this fragment joins in
 * onCreateView and leaves in onDestroyView. The @Subscribe handlers fill the shared utilityBlock,
 * which is then handed on as a parcelable to the summary or result fragment. setupReferenceFields
 * shows reference inputs one step at a time, and resetReferences hides and clears them again. A
 * result that arrives after the state is saved waits in a pending field until onResume.
 */
package app.bill.fields

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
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
import com.zalmevex.apblib.utility.dto.FetchBillRequestDto
import com.zalmevex.apblib.utility.dto.FetchCCFRequestDto
import com.zalmevex.apblib.utility.dto.RetBillRequestDto
import com.zalmevex.apblib.utility.dto.RetFetchBillStateResponseDto
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.zalmevex.apblib.utility.event.FetchBillElectricityEvent
import com.zalmevex.apblib.utility.event.FetchCCFTab1Event
import com.zalmevex.apblib.utility.event.RetFetchBillStateEvent
import com.zalmevex.apblib.utility.event.RetPayBillEEvent
import com.zalmevex.apblib.utility.response.RetFetchBillStateResponse
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.config.MerchantOptions
import app.sendmoney.FragmentCallback2
import app.util.CommonUtils2
import app.dialog2.MpinDialog
import app.webview2.CcfRequestTask
import app.webview2.FetchBillTask
import app.webview2.RetBillTask
import webutils.WebUtils
import java.util.Calendar
import java.util.TreeMap
import java.util.regex.Pattern
import org.json.JSONObject
import org.greenrobot.eventbus.Subscribe

open class UtilityFieldsFragment : BaseEventFragment(), View.OnClickListener {
    /**
     * Inflated in onCreateView, and every view lookup in this class goes through it, so calling
     * any method that touches it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var numberLayout: TextInputLayout
    lateinit var amountLayout: TextInputLayout
    lateinit var stateSpinner: SpinnerView
    lateinit var billerSpinner: SpinnerView
    lateinit var amountContainer: RelativeLayout
    /**
     * Stays null until a successful state response arrives in onRetStateBillersFetched, which also
     * feeds it to the state spinner.
     */
    @JvmField var stateList: ArrayList<String>? = null
    /**
     * Billers from the same state response, keyed by String in sorted order. It is public so the
     * spinner listeners built with this fragment can reach it.
     */
    @JvmField var billersMap: TreeMap<String, RetFetchBillStateResponseDto.Biller>? = null
    /**
     * The biller's bill definition. onClick checks it for null before use, but
     * setupReferenceFields dereferences it with !!, so it must be set before that method runs.
     */
    @JvmField var bill: RetFetchBillStateResponseDto.Bill? = null
    @JvmField var selectedBiller: RetFetchBillStateResponseDto.Biller? = null
    lateinit var complaintsLink: TextView
    /**
     * -1 means no state has been chosen. In that case onClick puts an error on the state spinner
     * and stops.
     */
    @JvmField var selectedStateIndex = -1
    /**
     * -1 means no biller has been chosen. In that case onClick puts an error on the biller spinner
     * and stops.
     */
    @JvmField var selectedBillerIndex = -1
    /**
     * Position i holds the spinner for bill.references[i]. With five entries, only reference
     * indexes 0 to 4 have a view.
     */
    val spinnerIds = intArrayOf(
        R.id.spinner_ref1,
        R.id.spinner_ref2,
        R.id.spinner_ref3,
        R.id.spinner_ref4,
        R.id.spinner_ref5
    )
    /**
     * Same indexing as spinnerIds, but for the free-text reference inputs. A reference uses either
     * its spinner or its input layout, never both.
     */
    val inputLayoutIds = intArrayOf(
        R.id.input_layout_utility_ref1,
        R.id.input_layout_utility_ref2,
        R.id.input_layout_utility_ref3,
        R.id.input_layout_utility_ref4,
        R.id.input_layout_utility_ref5
    )
    /**
     * Created empty in onCreateView. onCCFFetched writes the fee under the bill amount as a
     * string, for example "500.0" maps to "5.0".
     */
    lateinit var convenienceFeeMap: HashMap<String, String>
    /**
     * False sends a BBPS direct payment through a fee request first. True sends the next tap
     * straight to the location and MPIN checks.
     */
    @JvmField var convenienceFeeFetched = false
    /**
     * Carries every value the flow collects and is passed as the "utilityblock" parcelable.
     * onCreateView replaces it with a fresh instance, so a recreated view starts empty.
     */
    @JvmField var utilityBlock = UtilityBlock()
    /**
     * Empty until getFeSessionId first runs. After that, every request from this fragment instance
     * reuses the same id.
     */
    @JvmField var sessionId = ""
    /**
     * Summary arguments kept when onBillFetched arrives after the state was saved. onResume opens
     * the summary and clears this field.
     */
    var pendingSummaryArgs: Bundle? = null
    /**
     * Result arguments kept when onBillPaid arrives after the state was saved. onResume opens the
     * result screen and clears this field.
     */
    var pendingConfirmArgs: Bundle? = null

    /**
     * Handles three clicks: the fetch/pay button, the complaints link and the second web link. The
     * button path validates every input in order, and the first failure shows an error and stops.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_utility_fields_fetch_bill) {
            // The number must have exactly 10 characters before any other check runs.
            if (AppUtil.validateExactLength(numberLayout, "Enter customer mobile number", "Enter valid mobile number starting with 6-9 of 10 digit", 10)) {
                val retailerNumber = AppUtils2.getPreference("mobileNo", "")
                // The back-reference \1* matches only strings made of one repeated digit. For
                // example, "7777777777" matches and is rejected, while "7777777778" does not match
                // and goes on.
                val pattern: Pattern = Pattern.compile("^([0-9])\\1*$")
                // A customer number equal to the stored retailer number is rejected. The
                // comparison ignores case.
                if (retailerNumber.equals(numberLayout.editText!!.text.toString(), ignoreCase = true)) {
                    AppUtil.showLayoutError(numberLayout, getString(R.string.retailer_no_match_customer_no_error))
                } else if (pattern.matcher(numberLayout.editText!!.text.toString()).matches()) {
                    AppUtil.showLayoutError(numberLayout, getString(R.string.customer_no_validation))
                } else if (selectedStateIndex == -1) {
                    stateSpinner.setError("select state to proceed")
                } else if (selectedBillerIndex == -1) {
                    billerSpinner.setError("select biller to proceed")
                } else {
                    // bill can be missing even after both spinners have a selection. The user is
                    // told to restart rather than risk a crash further down.
                    if (bill == null) {
                        stateSpinner.setError("Something went wrong! Please re-initiate the process")
                        return
                    }
                    val x = bill!!.references.size
                    // Walks the references in order and copies each one into utilityBlock's ref1
                    // to ref5 slots. The first invalid text field sets an error and returns, so
                    // the slots already filled keep their values.
                    for (i in 0 until x) {
                        val reference = bill!!.references[i]
                        // A config-driven reference was shown as a spinner, so its values are read
                        // from the spinner tags.
                        if (reference.config != null) {
                            storeSpinnerReference(i)
                        } else if (reference.validation != null) {
                            val validation = reference.validation.validation
                            // Any type other than "D" means a free-text input. Type "D" means a
                            // spinner built from a fixed list.
                            if (validation == null || !validation.type.equals("D", ignoreCase = true)) {
                                val textInputLayout = rootView.findViewById<View>(inputLayoutIds[i]) as TextInputLayout
                                // This tag holds the label that setupReferenceFields stored. It is
                                // reused in the error messages.
                                val tag = textInputLayout.getTag(R.id.tv_info_certificate_header) as String?
                                val text = app.collections.unsigned.SharedHelpers.i(textInputLayout)
                                // A parsed value of 0 turns off the matching check below. For
                                // example, with fixed 0, min 6 and max 12, the text "12345" fails
                                // the minimum check.
                                val max: Int = AppUtil.parseIntSafe(validation.max)
                                val min: Int = AppUtil.parseIntSafe(validation.min)
                                val length: Int = AppUtil.parseIntSafe(validation.fixedStr)
                                // The checks run in this order: empty, then exact length, then
                                // minimum, then maximum. The first one that fails wins.
                                if (text.length <= 0) {
                                    textInputLayout.isErrorEnabled = true
                                    textInputLayout.error = "enter $tag"
                                    return
                                } else if (length != 0 && text.length != length) {
                                    textInputLayout.isErrorEnabled = true
                                    textInputLayout.error = "$tag must be of $length characters"
                                    return
                                } else if (min > 0 && text.length < min) {
                                    textInputLayout.isErrorEnabled = true
                                    textInputLayout.error = "$tag need to be of minimum $min characters"
                                    return
                                } else if (max > 0 && text.length > max) {
                                    textInputLayout.isErrorEnabled = true
                                    textInputLayout.error = "$tag need to be of maximum $max characters"
                                    return
                                } else {
                                    // For a typed reference, the stored value and the shown value
                                    // are the same text.
                                    storeReferenceValue(i, tag, text, text)
                                }
                            } else {
                                storeSpinnerReference(i)
                            }
                        }
                    }
                    // Billers without online fetch need the amount typed in here. The else branch
                    // asks the server for the bill instead.
                    if (!bill!!.isOnlineBillFetch) {
                        if (AppUtil.validateNotEmpty(amountLayout, "enter amount")) {
                            val amountstr = app.collections.unsigned.SharedHelpers.i(amountLayout)
                            try {
                                // A float is parsed, so the stored amount reads like "250.0" or
                                // "250.5". An exception here is reported on the amount field.
                                val amount: Float = AppUtil.parseFloatSafe(amountstr)
                                // A zero amount is rejected.
                                if (amount == 0.0f) {
                                    AppUtil.showLayoutError(amountLayout, "amount cannot be 0")
                                    return
                                }
                                utilityBlock.dueAmount = "$amount"
                            } catch (e: Exception) {
                                AppUtil.showLayoutError(amountLayout, "Error with amount field. Please try again")
                                return
                            }
                            utilityBlock.customerId = CommonUtils2.getInputText(numberLayout)
                            utilityBlock.billerName = bill!!.billerName
                            utilityBlock.billerCode = bill!!.billerCode
                            // There is no bill to read a due date from, so "NA" is stored for the
                            // summary.
                            utilityBlock.billDueDate = "NA"
                            utilityBlock.isBBPS = bill!!.isBbps
                            utilityBlock.bbpsStatus = if (bill!!.bbpsStatus != null) bill!!.bbpsStatus else ""
                            // Marks the block as a direct payment without a bill fetch.
                            utilityBlock.isDirectPay = true
                            utilityBlock.isNPCIBillerEnable = bill!!.isNPCIBillerEnable
                            // A BBPS biller needs a convenience fee before paying. The button
                            // stays on screen, and once onCCFFetched sets convenienceFeeFetched,
                            // the next tap takes the else path.
                            if (bill!!.isBbps && !convenienceFeeFetched) {
                                val request = FetchCCFRequestDto()
                                request.biller = bill!!.billerCode
                                // The raw trimmed text is sent here, not the parsed float.
                                request.paymentAmt = amountLayout.editText!!.text.toString().trim()
                                request.channel = "RAPP"
                                request.feSessionId = getFeSessionId()
                                request.langId = "001"
                                request.ver = MerchantOptions.versionName
                                DialogUtil.showProgress(context)
                                // onCCFFetched is the handler in this class that reads a
                                // convenience-fee reply and dismisses the progress dialog shown
                                // above.
                                val task = CcfRequestTask(request, 2000)
                                ThreadPools.singleExecutor.submit(task)
                            } else {
                                // Paying needs both the fine-location permission and location
                                // services turned on. Otherwise initiateLocation(true) runs.
                                if (PermissionUtils.checkPermission(
                                        activity,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) && AppUtil.isLocationEnabled(activity)
                                ) {
                                    // The MPIN dialog opens only when LocationChecks.i() and j()
                                    // both return true. Otherwise the latlon_not_match error is
                                    // shown.
                                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                        // An empty string means no earlier MPIN error to show.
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
                        }
                    } else {
                        // The fetch path copies isPartialPay but not an amount. onBillFetched
                        // supplies the amount from the server's reply.
                        utilityBlock.customerId = CommonUtils2.getInputText(numberLayout)
                        utilityBlock.billerName = bill!!.billerName
                        utilityBlock.billerCode = bill!!.billerCode
                        utilityBlock.isPartialPay = bill!!.isPartialPay
                        utilityBlock.isBBPS = bill!!.isBbps
                        utilityBlock.isNPCIBillerEnable = bill!!.isNPCIBillerEnable
                        utilityBlock.bbpsStatus = if (bill!!.bbpsStatus != null) bill!!.bbpsStatus else ""
                        if (PermissionUtils.checkPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) && AppUtil.isLocationEnabled(activity)
                        ) {
                            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                // Builds the fetch request from utilityBlock, so the reference
                                // values stored by the loop above must already be there.
                                val request = FetchBillRequestDto()
                                request.feSessionId = getFeSessionId()
                                request.languageId = "001"
                                request.ver = MerchantOptions.versionName
                                request.channel = "RAPP"
                                request.customerId = utilityBlock.customerId
                                request.category = "UTILITY"
                                request.subCategory = utilityBlock.subCategory
                                request.biller = utilityBlock.billerCode
                                request.reference1 = utilityBlock.ref1Value
                                request.reference2 = utilityBlock.ref2Value
                                request.reference3 = utilityBlock.ref3Value
                                request.reference4 = utilityBlock.ref4Value
                                request.reference5 = utilityBlock.ref5Value
                                request.setBbps(utilityBlock.isBBPS)
                                request.bbpsStatus = utilityBlock.bbpsStatus
                                request.reqType = "BillFetch"
                                // The terminal id depends on whether the biller is NPCI-enabled.
                                request.terminalId = AppUtil.getAgentId(bill!!.isNPCIBillerEnable)
                                request.geoCode =
                                    AppUtils2.getPreference("shopLat", "") + "," + AppUtils2.getPreference(
                                        "shopLong",
                                        ""
                                    )
                                // When both shop coordinates are missing, the joined string is
                                // just ",". That case is sent as an empty geoCode instead.
                                if (request.geoCode.trim() == ",") {
                                    request.geoCode = ""
                                }
                                // The shop pin code is used when present. Otherwise the general
                                // pinCode preference is sent.
                                if (AppUtil.isNotNullOrNull(
                                        AppUtils2.getPreference(
                                            "shopPinCode",
                                            ""
                                        )
                                    )
                                ) {
                                    request.postalCode =
                                        AppUtils2.getPreference("shopPinCode", "")
                                } else {
                                    request.postalCode = AppUtils2.getPreference("pinCode", "")
                                }
                                DialogUtil.showProgress(context)
                                // The reply is handled by onBillFetched, which dismisses this
                                // progress dialog and opens the summary.
                                ThreadPools.cpuBoundExecutor.submit(
                                    FetchBillTask(
                                        request,
                                        998
                                    )
                                )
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
            }
        } else if (v.id == R.id.tv_bbps_complaints) {
            // Opens the complaints page in a web view.
            WebUtils.openWebView(requireActivity(), getString(R.string.url_bill_desk))
        } else if (v.id == R.id.tv_pspcl_link) {
            val redirectionIntent: Intent =
                Intent(activity, WebviewActivity::class.java)
            val extras = Bundle()
            extras.putString("loadUrl", getString(R.string.pspcl_link))
            redirectionIntent.putExtras(extras)
            val launchActivity = activity
            // Activity.getCallingPackage is non-null only when the host activity was started for a
            // result. For a plain start it stays null.
            var callerPackage: String? = null
            if (launchActivity != null) {
                callerPackage = launchActivity.callingPackage
            }
            // Only start the web view for known calling packages
            val validCaller: Array<String?> = arrayOf<String?>(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            // The web view starts when there is no caller package or when the caller is in the
            // list above. Any other caller gets no response to the click.
            if (callerPackage == null || validCaller.contains(callerPackage)) {
                if (launchActivity != null) launchActivity.startActivity(redirectionIntent)
            }
        }
    }

    /**
     * FLAG_SECURE on the host window blocks screenshots and screen recording while this fragment
     * is created. The flag is set on the activity's window, not on this fragment's view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val _activity = requireActivity()
        _activity.window
            .setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
    }

    /**
     * Builds the form, registers for events, and loads the state list either from the same-day
     * cache or from the server.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_utility_fields, container, false)
        // Registration must come before the cached-state post below, or onRetStateBillersFetched
        // would miss that event.
        MainThreadHolder.mainThreadConsumer.register(this)
        val face: Typeface? = AppUtil.loadTypeface(context)
        numberLayout = rootView.findViewById(R.id.input_layout_utility_number)
        amountLayout = rootView.findViewById(R.id.input_layout_utility_fields_amount)
        stateSpinner = rootView.findViewById(R.id.spinner_base)
        billerSpinner = rootView.findViewById(R.id.spinner_biller)
        amountContainer = rootView.findViewById(R.id.rr_utility_fields_amount)
        rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).setOnClickListener(this)
        AppUtil.applyLayoutTypefaceWithWatcher(numberLayout, face)
        AppUtil.applyLayoutTypeface(amountLayout, face)
        // The fee map starts empty with each new view.
        convenienceFeeMap = HashMap()
        (rootView.findViewById<View>(R.id.tv_utility_fields_convenience_text) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_utility_fields_Convenience_amount) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_utility_fields_error) as TextView).setTypeface(face)
        (rootView.findViewById<View>(R.id.tv_utility_fields_Convenience_amount) as TextView).setText(
            getString(R.string.convenience_charge, "0")
        )
        // Each new view gets a fresh block preset to the ELECTRICITY sub-category, which
        // fetchBillerStates also requests.
        utilityBlock = UtilityBlock()
        utilityBlock.subCategory = "ELECTRICITY"
        stateSpinner.setFloatingLabelText(R.string.spinner_state)
        stateSpinner.setHint(R.string.spinner_state)
        // Starts with an empty adapter, so no state can be picked until onRetStateBillersFetched
        // installs the real list.
        stateSpinner.setAdapter(ArrayAdapter<String>(requireContext(), R.layout.spinner_item))
        stateSpinner.setSelection(-1)
        billerSpinner.setAdapter(ArrayAdapter<String>(requireContext(), R.layout.spinner_item))
        billerSpinner.setVisibility(View.VISIBLE)
        // Biller choices are handled by BillSpinnerListener, which receives this fragment.
        billerSpinner.setOnItemSelectedListener(BillSpinnerListener(this))
        // AmountTextWatcher gets this fragment, so it can react to edits of the amount.
        amountLayout.editText!!.addTextChangedListener(AmountTextWatcher(this))
        // Cached state list is reused only on the day it was stored
        if (AppUtils2.getPreferenceInt(-1, "catchedStatewiseBillerDAte") != Calendar.getInstance()
                .get(Calendar.DAY_OF_YEAR)
        ) {
            // The stored day defaults to -1, which is never a day of the year (1 to 366), so a
            // first run always fetches.
            fetchBillerStates()
        } else {
            // An empty or missing cache also falls back to the server.
            val cachedBillers = AppUtils2.getPreference("statewiseBillersCatched", "")
            if (cachedBillers == null || cachedBillers.isEmpty()) {
                fetchBillerStates()
            } else {
                try {
                    val jsonObject = JSONObject(cachedBillers)
                    // The cached JSON is wrapped in the same event type a server reply uses. It is
                    // then handled by onRetStateBillersFetched exactly as if it were a fresh
                    // response.
                    val event = RetFetchBillStateEvent(RetFetchBillStateResponse(jsonObject))
                    MainThreadHolder.mainThreadConsumer.post(event)
                } catch (e: Exception) {
                    // A cache that fails to parse triggers a fresh fetch instead of an error.
                    fetchBillerStates()
                }
            }
        }
        complaintsLink = rootView.findViewById<View>(R.id.tv_bbps_complaints) as TextView
        complaintsLink.setTypeface(face)
        // The link text comes from an HTML string resource.
        complaintsLink.setText(Html.fromHtml(getString(R.string.bbps_complaint)))
        complaintsLink.setOnClickListener(this)
        // The second link goes through onClick's tv_pspcl_link branch.
        val pspcl_link =
            rootView.findViewById<View>(R.id.tv_pspcl_link) as TextView
        pspcl_link.setTypeface(face)
        pspcl_link.setText(Html.fromHtml(getString(R.string.navigate_pspcl)))
        pspcl_link.setOnClickListener(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering with the view ensures that no later event touches rootView or the spinners
        // after they are gone.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Opens any screen whose event arrived while the state was saved. The summary is checked
     * before the result screen, and each pending field is cleared after use.
     */
    override fun onResume() {
        super.onResume()
        if (pendingSummaryArgs != null) {
            openPaymentSummary(pendingSummaryArgs!!)
            pendingSummaryArgs = null
        }
        if (pendingConfirmArgs != null) {
            openPaymentConfirmation(pendingConfirmArgs!!)
            pendingConfirmArgs = null
        }
    }

    /**
     * Installs the state list and the biller map. Success needs both response.code equal to 0 and
     * responseDTO.code equal to "0".
     */
    @Subscribe
    fun onRetStateBillersFetched(event: RetFetchBillStateEvent) {
        // Dismissed even when the event came from the cache, where no progress dialog was shown.
        DialogUtil.dismissProgress()
        val response: RetFetchBillStateResponse? = event.response
        if (response == null || response.code != 0) {
            Toast.makeText(
                requireContext(),
                "No State Data has been fetched, please retry after some time",
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            val responseDTO = response.responseDTO
            if (responseDTO != null && responseDTO.code.equals("0", ignoreCase = true)) {
                if (responseDTO.billers != null) {
                    billersMap = responseDTO.billers.billers
                    stateList = responseDTO.billers.stateList
                    // The state spinner only gets its items here. Until then it has the empty
                    // adapter from onCreateView.
                    stateSpinner.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            R.layout.spinner_item,
                            stateList!!
                        )
                    )
                    // The state listener is attached only after the list is in place, so a
                    // selection can refer to stateList.
                    stateSpinner.onItemSelectedListener = BillerSpinnerListener(this)
                } else {
                    Toast.makeText(requireContext(), "Something Went Wrong!!!", Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    "Something Went Wrong!! " + response.messageText,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    /**
     * Copies the fetched bill into utilityBlock and opens the summary. A failure shows the server
     * message in a toast.
     */
    @Subscribe
    fun onBillFetched(event: FetchBillElectricityEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        // response is dereferenced with !!, so a null response throws.
        if (response!!.code == 0 && response.responseDTO != null) {
            val dto = response.responseDTO
            utilityBlock.billDueDate = dto.billDueDate
            utilityBlock.dueAmount = dto.billAmount
            utilityBlock.billerNumber = dto.billNumber
            // Missing optional fields are stored as "". The bill cycle and bill date fall back to
            // "NA".
            utilityBlock.ccf = if (AppUtil.isNotNullOrNull(dto.totalConvFee)) dto.totalConvFee else ""
            utilityBlock.billDueDate1 = if (AppUtil.isNotNullOrNull(dto.billDueDate1)) dto.billDueDate1 else ""
            utilityBlock.billAmount1 = if (AppUtil.isNotNullOrNull(dto.billAmount1)) dto.billAmount1 else ""
            utilityBlock.filler3 = if (AppUtil.isNotNullOrNull(dto.filler3)) dto.filler3 else ""
            utilityBlock.customerName = if (AppUtil.isNotNullOrNull(dto.customerName)) dto.customerName else ""
            utilityBlock.billCycle = if (AppUtil.isNotNullOrNull(dto.billCycle)) dto.billCycle else "NA"
            utilityBlock.billDate = if (AppUtil.isNotNullOrNull(dto.billDate)) dto.billDate else "NA"
            // Sends the same session id that the fetch request used.
            utilityBlock.feSessionId = getFeSessionId()
            utilityBlock.threeMonthsBiller = dto.threeMonthsBiller
            utilityBlock.billAmountDetailList = dto.billAmountDetails
            // Decimals are allowed unless the server sends a value other than "Y". A missing value
            // also counts as allowed.
            utilityBlock.isDecimalPaymentAllowed =
                dto.decimalPaymentAllowed == null || dto.decimalPaymentAllowed.equals("Y")
            utilityBlock.maxAdvanceAmount = dto.maxAdvanceAmount
            val summaryArgs = Bundle()
            summaryArgs.putParcelable("utilityblock", utilityBlock)
            // Committing a fragment transaction after state is saved throws, so in that case the
            // arguments wait for onResume.
            if (!isStateSaved) {
                openPaymentSummary(summaryArgs)
            } else {
                pendingSummaryArgs = summaryArgs
            }
        } else {
            Toast.makeText(
                requireContext(),
                "Bill Not Fetched.\n" + response.messageText,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Shows the convenience fee and checks that the retailer balance covers the bill plus the fee.
     */
    @Subscribe
    fun onCCFFetched(event: FetchCCFTab1Event) {
        DialogUtil.dismissProgress()
        val response= event.response
        // Cleared first, so every failing reply leaves the next tap requesting the fee again.
        convenienceFeeFetched = false
        if (response!!.code == 0) {
            val dto = response.responseDTO
            if (dto != null && dto.totalConvFee != null) {
                val convenienceFee: Float = AppUtil.parseFloatSafe(dto.totalConvFee)
                rootView.findViewById<View>(R.id.ll_utility_fields_convenience).visibility =
                    View.VISIBLE
                (rootView.findViewById<View>(R.id.tv_utility_fields_Convenience_amount) as TextView).setText(
                    getString(
                        R.string.convenience_charge, "" + convenienceFee
                    )
                )
                // The amount is read from the field again when the reply arrives, not taken from
                // the request.
                val mainBill: Float = AppUtil.parseFloatSafe(amountLayout.editText!!.text.toString().trim())
                val retailerBalance: Float =
                    AppUtil.parseFloatSafe(AppUtils2.getPreference("Retailer Balance", "0"))
                convenienceFeeMap["" + mainBill] = "" + convenienceFee
                // For example, a bill of 500 with a fee of 5 against a balance of 503 gives 505 >
                // 503. The error shows and the button hides, so payment cannot go on.
                if (mainBill + convenienceFee > retailerBalance) {
                    rootView.findViewById<View>(R.id.tv_utility_fields_error).visibility =
                        View.VISIBLE
                    rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility =
                        View.GONE
                } else {
                    rootView.findViewById<View>(R.id.tv_utility_fields_error).visibility =
                        View.GONE
                    // When the balance is enough, the button is shown again with the "Pay Bill"
                    // label.
                    rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility =
                        View.VISIBLE
                    (rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill) as Button).setText(
                        "Pay Bill"
                    )
                }
                utilityBlock.ccf = "" + convenienceFee
                // Set only after a fee has been parsed and shown.
                convenienceFeeFetched = true
            } else {
                Toast.makeText(requireContext(),"Convenience Fees not fetched",Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(
                requireContext(),
                if (response.messageText != null && response.messageText.length > 0) response.messageText else "Something went wrong!!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Records the payment result in utilityBlock and opens the result screen, except for one error
     * code that reopens the MPIN dialog.
     */
    @Subscribe
    fun onBillPaid(event: RetPayBillEEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response!!.code == 0 && response.responseDTO != null) {
            val resultPayEDTO = response!!.getResponseDTO()
            // On success, missing reference, transaction id or time values become "".
            utilityBlock.bbpsRefNumber = if (AppUtil.isNotNullOrNull(resultPayEDTO.bbpsRefNo)) resultPayEDTO.bbpsRefNo else ""
            utilityBlock.txnId = if (AppUtil.isNotNullOrNull(resultPayEDTO.voltTxnId)) resultPayEDTO.voltTxnId else ""
            utilityBlock.txnDateTime = if (AppUtil.isNotNullOrNull(resultPayEDTO.txnDateTime)) resultPayEDTO.txnDateTime else ""
            utilityBlock.isSucess = true
        } else {
            // For errorCode "99105", the MPIN dialog is shown again with the server message, and
            // no result screen opens.
            if (response.errorCode.equals("99105", ignoreCase = true)) {
                showMpinDialog(response.messageText)
                return
            }
            // On failure, the transaction id and time come from the response DTO when present, and
            // otherwise default to "NA".
            if (response.responseDTO != null) {
                utilityBlock.txnId = if (response!!.getResponseDTO().voltTxnId == null) "NA" else response.getResponseDTO().voltTxnId
                utilityBlock.txnDateTime = if (response!!.getResponseDTO().txnDateTime != null) response.getResponseDTO().txnDateTime else "NA"
            } else {
                utilityBlock.txnDateTime = "NA"
                utilityBlock.txnId = "NA"
            }
            // A timeout is flagged separately and shows the timeout text instead of the server
            // message.
            if (response.isVoltRequestTimeOut) {
                utilityBlock.isTimeOut = true
                utilityBlock.errMsg = getString(R.string.payment_timeout_msg)
            } else {
                utilityBlock.errMsg = response.messageText
            }
            utilityBlock.isSucess = false
        }
        // Both success and failure go to the result screen with the same block.
        val confirmArgs = Bundle()
        confirmArgs.putParcelable("utilityblock", utilityBlock)
        if (!isStateSaved) {
            openPaymentConfirmation(confirmArgs)
        } else {
            pendingConfirmArgs = confirmArgs
        }
    }

    /**
     * Returns null for both analytics names.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Hides and clears the reference views from startingIndex onward, then resets the fee state
     * and returns the form to its fetch-bill look.
     */
    fun resetReferences(startingIndex: Int) {
        if (bill != null) {
            val x = bill!!.references.size
            // For each reference from startingIndex on, the spinner gets an empty adapter, and the
            // input loses its filters, text and hint, before both are hidden.
            for (i in startingIndex until x) {
                (rootView.findViewById<View>(spinnerIds[i]) as SpinnerView).setAdapter(
                    ArrayAdapter<String>(
                        requireContext(),
                        R.layout.spinner_item
                    )
                )
                (rootView.findViewById<View>(inputLayoutIds[i]) as TextInputLayout)
                    .getEditText()!!
                    .setFilters(arrayOfNulls<InputFilter>(
                        0
                    )
                )
                (rootView.findViewById<View>(inputLayoutIds[i]) as TextInputLayout)
                    .getEditText()!!.setText("")
                (rootView.findViewById<View>(inputLayoutIds[i]) as TextInputLayout).hint = ""
                rootView.findViewById<View>(spinnerIds[i]).visibility = View.GONE
                rootView.findViewById<View>(inputLayoutIds[i]).visibility = View.GONE
            }
            // The BBPS flags and the fee are cleared even when bill is null.
            utilityBlock.isBBPS = false
            utilityBlock.bbpsStatus = ""
            utilityBlock.ccf = ""
            // This clears slots by the reference count, not by startingIndex. For example, with 3
            // references, x - 1 is 2 and ref1 to ref3 are cleared even when startingIndex is 2.
            // With no references, nothing is cleared.
            when (x - 1) {
                0 -> {
                    utilityBlock.ref1Label = ""
                    utilityBlock.ref1Value = ""
                    utilityBlock.ref1ShownLevelValue = ""
                }

                1 -> {
                    utilityBlock.ref1Label = ""
                    utilityBlock.ref1Value = ""
                    utilityBlock.ref2Label = ""
                    utilityBlock.ref2Value = ""
                    utilityBlock.ref1ShownLevelValue = ""
                    utilityBlock.ref2ShownLevelValue = ""
                }

                2 -> {
                    utilityBlock.ref1Label = ""
                    utilityBlock.ref1Value = ""
                    utilityBlock.ref2Label = ""
                    utilityBlock.ref2Value = ""
                    utilityBlock.ref3Label = ""
                    utilityBlock.ref3Value = ""
                    utilityBlock.ref1ShownLevelValue = ""
                    utilityBlock.ref2ShownLevelValue = ""
                    utilityBlock.ref3ShownLevelValue = ""
                }

                3 -> {
                    utilityBlock.ref1Label = ""
                    utilityBlock.ref1Value = ""
                    utilityBlock.ref2Label = ""
                    utilityBlock.ref2Value = ""
                    utilityBlock.ref3Label = ""
                    utilityBlock.ref3Value = ""
                    utilityBlock.ref4Label = ""
                    utilityBlock.ref4Value = ""
                    utilityBlock.ref1ShownLevelValue = ""
                    utilityBlock.ref2ShownLevelValue = ""
                    utilityBlock.ref3ShownLevelValue = ""
                    utilityBlock.ref4ShownLevelValue = ""
                }

                4 -> {
                    utilityBlock.ref1Label = ""
                    utilityBlock.ref1Value = ""
                    utilityBlock.ref2Label = ""
                    utilityBlock.ref2Value = ""
                    utilityBlock.ref3Label = ""
                    utilityBlock.ref3Value = ""
                    utilityBlock.ref4Label = ""
                    utilityBlock.ref4Value = ""
                    utilityBlock.ref5Label = ""
                    utilityBlock.ref5Value = ""
                    utilityBlock.ref1ShownLevelValue = ""
                    utilityBlock.ref2ShownLevelValue = ""
                    utilityBlock.ref3ShownLevelValue = ""
                    utilityBlock.ref4ShownLevelValue = ""
                    utilityBlock.ref5ShownLevelValue = ""
                }
            }
        }
        // The button, fee row, balance error and amount are reset even without a bill.
        // setupReferenceFields shows the button again once no more input is needed.
        rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility = View.GONE
        rootView.findViewById<View>(R.id.ll_utility_fields_convenience).visibility = View.GONE
        rootView.findViewById<View>(R.id.tv_utility_fields_error).visibility = View.GONE
        amountContainer.visibility = View.GONE
        amountLayout.editText!!.setText("")
        (rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill) as Button).setText(R.string.btn_fetch_bill)
        convenienceFeeFetched = false
    }

    /**
     * Asks the server for the electricity states and billers. The reply is handled by
     * onRetStateBillersFetched.
     */
    fun fetchBillerStates() {
        val requestDto = RetBillRequestDto()
        requestDto.channel = "RAPP"
        requestDto.feSessionId = getFeSessionId()
        requestDto.ver = MerchantOptions.versionName
        requestDto.category = "UTILITY"
        requestDto.languageId = "001"
        requestDto.subCategory = "ELECTRICITY"
        // The retailer id is the stored mobile number with "91" put in front.
        requestDto.retailerId = "91" + AppUtils2.getPreference("mobileNo", "")
        DialogUtil.showProgress(activity)
        // 1004 is passed to RetBillTask as given.
        ThreadPools.cpuBoundExecutor.submit(RetBillTask(requestDto, 1004))
    }

    /**
     * Creates the session id lazily and then returns the same value each time, so all requests
     * from this fragment share it.
     */
    fun getFeSessionId(): String {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = AppUtil.generateRandomId()
        }
        return sessionId
    }

    /**
     * Clears the whole back stack, then shows UtilityResultFragment in frag_container as a new
     * back-stack entry. Back from the result screen therefore does not return to this form.
     */
    fun openPaymentConfirmation(extras: Bundle?) {
        val fragment: Fragment = UtilityResultFragment()
        fragment.arguments = extras
        requireActivity().supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("Payment Confirmation")
            .replace(R.id.frag_container, fragment).commit()
    }


    /**
     * Same pattern as openPaymentConfirmation, but for UtilitySummaryFragment under the "Payment
     * Summary" entry.
     */
    fun openPaymentSummary(extras: Bundle?) {
        val fragment: Fragment = UtilitySummaryFragment()
        fragment.arguments = extras
        requireActivity().supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("Payment Summary")
            .replace(R.id.frag_container, fragment).commit()
    }


    /**
     * The error text travels as the "utilityMpinError" argument. The dialog's result goes to a
     * FragmentCallback2 built with this fragment and 2.
     */
    fun showMpinDialog(utilityMpinError: String?) {
        val mpinDialog = MpinDialog()
        val args = Bundle()
        args.putString("utilityMpinError", utilityMpinError)
        mpinDialog.arguments = args
        mpinDialog.listener = FragmentCallback2(this, 2)
        mpinDialog.show(requireActivity().supportFragmentManager, "DialogMpin")
    }


    /**
     * Index 0 to 4 maps to the ref1 to ref5 slots. Any other index is ignored.
     */
    fun storeReferenceValue(referenceLevel: Int, reference: String?, referenceValue: String?, shownLevelReferenceValue: String?) {
        when (referenceLevel) {
            0 -> {
                utilityBlock.ref1Label = reference
                utilityBlock.ref1Value = referenceValue
                utilityBlock.ref1ShownLevelValue = shownLevelReferenceValue
            }
            1 -> {
                utilityBlock.ref2Label = reference
                utilityBlock.ref2Value = referenceValue
                utilityBlock.ref2ShownLevelValue = shownLevelReferenceValue
            }
            2 -> {
                utilityBlock.ref3Label = reference
                utilityBlock.ref3Value = referenceValue
                utilityBlock.ref3ShownLevelValue = shownLevelReferenceValue
            }
            3 -> {
                utilityBlock.ref4Label = reference
                utilityBlock.ref4Value = referenceValue
                utilityBlock.ref4ShownLevelValue = shownLevelReferenceValue
            }
            4 -> {
                utilityBlock.ref5Label = reference
                utilityBlock.ref5Value = referenceValue
                utilityBlock.ref5ShownLevelValue = shownLevelReferenceValue
            }
        }
    }

    /**
     * Reads the spinner's label, value and shown value from three view tags. A tag that was never
     * set is stored as null.
     */
    fun storeSpinnerReference(referenceLevel: Int) {
        // The cast result is dereferenced with !!, so the spinner for this index must exist.
        val spinner = rootView.findViewById<View>(spinnerIds[referenceLevel]) as SpinnerView?
        storeReferenceValue(
            referenceLevel,
            spinner!!.getTag(R.id.spinner_agriculture_income) as String?,
            spinner.getTag(R.id.spinner_non_agriculture_income) as String?,
            spinner.getTag(R.id.spinner_occupation) as String?
        )
    }

    companion object {
        /**
         * A constant in the companion object. Nothing in this class reads it.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Grafting new fields for reference field according to config or validation
         *
         * @param startIndex starting index of reference field.
         */
        @JvmStatic
        fun setupReferenceFields(fragment: UtilityFieldsFragment, startIndex: Int) {
            // Stays false only when every reference from startIndex on is a free-text input. In
            // that case the button is shown at the end.
            var referenceShown = false
            // bill is dereferenced with !!, so it must be set before this runs.
            val x = fragment.bill!!.references.size
            // Stops at the first spinner it shows, because later references may depend on that
            // spinner's choice.
            for (i in startIndex until x) {
                val reference = fragment.bill!!.references[i]
                if (reference.config != null) {
                    // Config key is built from the values chosen in the earlier reference fields
                    var config = "*"
                    // The key wraps each earlier reference value in "*", with ref1 first. For
                    // example, at i = 2 with ref1 "A" and ref2 "B", the key is "*A*B*". With ref2
                    // empty, it is "*A**". Index 0 keeps "*".
                    when (i) {
                        1 -> {
                            config =
                                if (!fragment.utilityBlock.ref1Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref1Value + config else "*" + config
                        }
                        2 -> {
                            config =
                                if (!fragment.utilityBlock.ref2Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref2Value + config else "*" + config
                            config =
                                if (!fragment.utilityBlock.ref1Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref1Value + config else "*" + config
                        }
                        3 -> {
                            config =
                                if (!fragment.utilityBlock.ref3Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref3Value + config else "*" + config
                            config =
                                if (!fragment.utilityBlock.ref2Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref2Value + config else "*" + config
                            config =
                                if (!fragment.utilityBlock.ref1Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref1Value + config else "*" + config
                        }
                        4 -> {
                            config =
                                if (!fragment.utilityBlock.ref4Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref4Value + config else "*" + config
                            config =
                                if (!fragment.utilityBlock.ref3Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref3Value + config else "*" + config
                            config =
                                if (!fragment.utilityBlock.ref2Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref2Value + config else "*" + config
                            config =
                                if (!fragment.utilityBlock.ref1Value.isNullOrEmpty()
                                ) "*" + fragment.utilityBlock.ref1Value + config else "*" + config
                        }
                    }
                    // Marks that one of the config entries matched the built key.
                    var configFound = false
                    // The first entry whose configString equals the key, ignoring case, is used.
                    for (c in reference.config.config) {
                        if (c.configString.equals(config, ignoreCase = true)) {
                            val validationC = c.validationC
                            val fixedValues = validationC.fixed
                            val possibleVals = validationC.fixList
                            val spinner =
                                fragment.rootView.findViewById<View>(fragment.spinnerIds[i]) as SpinnerView?
                            spinner!!.visibility = View.VISIBLE
                            spinner.setFloatingLabelText(validationC.label)
                            spinner.setHint(validationC.label)
                            // storeSpinnerReference later reads this label tag.
                            spinner.setTag(R.id.spinner_agriculture_income, validationC.label)
                            // With no fixList, the spinner is still shown and counted, but it has
                            // no items.
                            if (possibleVals != null) {
                                spinner.adapter =
                                    ArrayAdapter(
                                        fragment.requireContext(),
                                        R.layout.spinner_item,
                                        possibleVals
                                    )
                                // ReferenceSpinnerListener gets the index, the fixed values, the
                                // list and the validation, so it can react to a choice for this
                                // reference.
                                spinner.onItemSelectedListener = ReferenceSpinnerListener(
                                    fragment,
                                    i,
                                    spinner,
                                    fixedValues,
                                    possibleVals,
                                    validationC
                                )
                            } else {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    "Correct Config not found. Something went wrong",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            referenceShown = true
                            configFound = true
                            break
                        }
                    }
                    // A matched config spinner ends the walk. Later references are laid out once a
                    // value is picked. referenceShown is set, which keeps the submit button hidden.
                    if (configFound) {
                        break
                    }
                    // When no entry matches, the walk also stops, and the button stays hidden.
                    Toast.makeText(
                        fragment.requireContext(),
                        "No Config Found for selected categories.",
                        Toast.LENGTH_SHORT
                    ).show()
                    referenceShown = true
                    break
                } else if (reference.validation != null) {
                    val validationDto = reference.validation
                    val validation = validationDto.validation
                    // Any type other than "D" gets a visible text input.
                    if (!validation.type.equals("D", ignoreCase = true)) {
                        val textInputLayout =
                            fragment.rootView.findViewById<View>(fragment.inputLayoutIds[i]) as TextInputLayout?
                        textInputLayout!!.visibility = View.VISIBLE
                        val maxDigits: Int = AppUtil.parseIntSafe(validation.max)
                        val minDigits: Int = AppUtil.parseIntSafe(validation.min)
                        val fixedDigits: Int = AppUtil.parseIntSafe(validation.fixedStr)
                        val label = validationDto.label
                        textInputLayout.hint = label
                        textInputLayout.setTag(R.id.tv_info_certificate_header, label)
                        // The input limit is the fixed length if set, otherwise the maximum. For
                        // example, fixed 10 gives 10, fixed 0 with max 12 gives 12, and both 0
                        // gives no filter.
                        val maxDigitsUsed = if (fixedDigits != 0) fixedDigits else if (maxDigits > 0) maxDigits else 0
                        if (maxDigitsUsed > 0) {
                            textInputLayout.editText!!
                                .filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxDigitsUsed))
                        }

                        // The watcher checks the fixed, minimum and maximum lengths as the user
                        // types. The previous watcher kept in the edit text's tag is removed
                        // first, so running this again does not stack watchers.
                        val lengthValidationWatcher = LengthValidationWatcher(fixedDigits, textInputLayout, label, minDigits, maxDigits, 0)
                        (textInputLayout.editText!!.getTag(R.id.tv_info_certificate_header) as? LengthValidationWatcher)
                            ?.let { textInputLayout.editText!!.removeTextChangedListener(it) }
                        textInputLayout.editText!!.addTextChangedListener(lengthValidationWatcher)
                        textInputLayout.editText!!.setTag(R.id.tv_info_certificate_header, lengthValidationWatcher)
                        // "A" and any unknown type get text input. "N" gets the number keyboard.
                        if (validation.type.equals("A", ignoreCase = true)) {
                            textInputLayout.editText!!.inputType = InputType.TYPE_CLASS_TEXT
                        } else if (validation.type.equals("N", ignoreCase = true)) {
                            textInputLayout.editText!!.inputType = InputType.TYPE_CLASS_NUMBER
                        } else {
                            textInputLayout.editText!!.inputType = InputType.TYPE_CLASS_TEXT
                        }
                        // A text input does not end the walk, so consecutive text references all
                        // appear together.
                        continue
                    } else {
                        // Type "D" is shown as a spinner over the validation's fixed list.
                        val spinner =
                            fragment.rootView.findViewById<View>(fragment.spinnerIds[i]) as SpinnerView?
                        spinner!!.visibility = View.VISIBLE
                        spinner.setFloatingLabelText(validationDto.label)
                        spinner.setHint(validationDto.label)
                        spinner.setTag(R.id.spinner_agriculture_income, validationDto.label)
                        val possibleValues = validation.fixList
                        if (possibleValues != null) {
                            spinner.adapter =
                                ArrayAdapter(
                                    fragment.requireContext(),
                                    R.layout.spinner_item,
                                    possibleValues
                                )
                            // ValidationSpinnerListener gets the reference index and its
                            // validation, so it can handle a choice for this reference.
                            spinner.onItemSelectedListener = ValidationSpinnerListener(
                                fragment,
                                i,
                                spinner,
                                validationDto,
                                possibleValues
                            )
                        }
                    }
                    // A spinner stops the walk, just as in the config case.
                    referenceShown = true
                    break
                }
            }
            // When only text inputs were needed, the button appears. Billers without online fetch
            // also get the amount field and the "pay" label, while the others get "fetch".
            if (!referenceShown) {
                fragment.rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).visibility =
                    View.VISIBLE
                if (!fragment.bill!!.isOnlineBillFetch) {
                    fragment.amountContainer.visibility = View.VISIBLE
                    (fragment.rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill) as Button).setText(
                        R.string.btn_pay_bill
                    )
                } else {
                    fragment.amountContainer.visibility = View.GONE
                    (fragment.rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill) as Button).setText(
                        R.string.btn_fetch_bill
                    )
                }
            }
        }
    }
}
