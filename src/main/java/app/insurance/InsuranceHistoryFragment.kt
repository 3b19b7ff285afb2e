/*
 * Shows the insurance transaction history in a RecyclerView and offers per-item retry and
 * policy-SMS actions. loadHistory submits an InsuranceTransactionsRequest to ThreadPools.executor,
 * and the results return as events on MainThreadHolder.bus. The @Subscribe handlers receive them
 * only between onCreateView and onDestroyView. The adapter lives in a field across view
 * recreation, so a recreated view reuses it instead of fetching again, and later responses are
 * appended to its lists. A matched retry type may open a web view or the DALNOVAN container after
 * popping the whole back stack.
 */
package app.insurance

import android.Manifest
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dalnovan.dto.InsuranceHistoryListDto
import com.zalmevex.apblib.dalnovan.response.InsuranceGetPolicySMSResponse
import com.zalmevex.apblib.dalnovan.response.InsuranceHistoryListResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import helpers.EventHelpers
import app.config.LabelStrings
import app.config.MerchantOptions
import txnlog.VoltTxnLogRequest
import app.insurance2.InsuranceHistoryAdapter
import app.insurance2.InsuranceHistoryView
import app.pension.ui.EditorActionListener
import app.pension.ui.MultiTextWatcher
import app.pension.ui.SearchTouchListener
import app.dalnovan.InsuranceTransactionsRequest
import app.ui3.BaseErrorFragment
import app.beneficiary.HorizontalDividerDecoration
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class InsuranceHistoryFragment : BaseErrorFragment(),
                                 InsuranceHistoryView {

    /**
     * Shown only when the adapter has no items after a successful response.
     */
    lateinit var ll_instant_ledger_empty_view: TextView

    /**
     * Search field with numeric input and a search icon; its text is cleared whenever view state
     * is restored.
     */
    lateinit var ll_instant_ledger_header: EditText

    lateinit var rv_insurance_history_list: RecyclerView

    /**
     * Kept past onDestroyView. Whether it is null decides if the loading trace starts, if
     * onViewCreated fetches or reattaches, and if a response builds a new adapter or appends.
     */
    var bcMiniStatementAdapter: InsuranceHistoryAdapter? = null

    /**
     * Made visible by a successful first response and hidden when a response reports an error.
     */
    lateinit var ll_indent_mini_ledger: LinearLayout

///region ==================================================== Override Methods ====================================================

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.INSURANCE
    }
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRANSACTION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE is set on the host activity's window, keeping its content out of screenshots
        // and non-secure displays.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        // Inflated with a null parent, so no container supplies layout params for the root view.
        rootView = inflater.inflate(R.layout.frag_insurance_trasx_history, null)

        // Paired with unregister in onDestroyView; both @Subscribe handlers receive events only in
        // between.
        MainThreadHolder.bus.register(this)

        // The trace starts only for a fresh fetch, and onInsuranceHistoryFetched stops it.
        if (bcMiniStatementAdapter == null) {
            PerformanceTracker.instance.startTrace("insurance_transaction_loading")
        }

       super.init()

        val regularFont = AppUtil.getRegularFont(context)
        rootView.findViewById<LinearLayout>(R.id.ll_summary_container).visibility = View.GONE

        val llInstantLedgerHeaderMain = rootView.findViewById<RelativeLayout>(R.id.rl_header_main)

        ll_instant_ledger_empty_view = rootView.findViewById(R.id.tv_empty_view)
        ll_instant_ledger_empty_view.visibility=View.GONE
        ll_instant_ledger_header = rootView.findViewById(R.id.et_instant_ledger_header)
        ll_instant_ledger_header.typeface = regularFont
        ll_instant_ledger_empty_view.typeface = regularFont
        ll_instant_ledger_header.inputType = InputType.TYPE_CLASS_NUMBER
        // The arguments are left, top, right and bottom, so the search icon sits at the right end
        // of the field.
        ll_instant_ledger_header.setCompoundDrawablesWithIntrinsicBounds(null,
            null,
            resources.getDrawable(android.R.drawable.ic_menu_search),
            null)

        ll_instant_ledger_header.addTextChangedListener(MultiTextWatcher(this, 11))
        ll_instant_ledger_header.setOnTouchListener(SearchTouchListener(this, 2))

        ll_instant_ledger_header.setOnEditorActionListener(EditorActionListener(this, 2))

        ll_indent_mini_ledger = rootView.findViewById(R.id.ll_transx_history_layout)
        rv_insurance_history_list = rootView.findViewById(R.id.rv_insurance_transx_history)
        rv_insurance_history_list.addItemDecoration(HorizontalDividerDecoration(activity))
        val llm = LinearLayoutManager(activity)
        llm.orientation = RecyclerView.VERTICAL
        rv_insurance_history_list.layoutManager = llm

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a fragment field and outlives the view. History is fetched only while no
        // adapter exists. Otherwise the existing adapter is attached to the new list.
        if (bcMiniStatementAdapter == null) {
            loadHistory()
        } else {
            rv_insurance_history_list.adapter = bcMiniStatementAdapter
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after restored view state is applied, so any restored search text is wiped; the
        // TextWatcher added in onCreateView also sees this change.
        ll_instant_ledger_header!!.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
    }

    /**
     * Needs fine-location permission and location turned on. If either is missing, location is
     * requested again. If both LocationChecks checks fail, the latlon_not_match dialog is shown.
     */
    override fun onRetry() {
        if (PermissionUtils.hasPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // The RETRY event is logged only when the fetch is actually retried.
                        eventClick(FirebaseEventType.RETRY.name)
                        loadHistory()
                        return
                    }
            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
        } else {
            initiateLocation(true)
        }
    }

///endregion >>---------------------------------- Override Methods ----------------------------------

///region ================================================ Public/Protected Methods ================================================

    @Subscribe
    fun onInsuranceHistoryFetched(response: InsuranceHistoryListResponse?) {
        // Progress is hidden and the trace stopped for every response, whether it succeeds or
        // fails.
        setProgressVisible(false)
        PerformanceTracker.instance.stopTrace("insurance_transaction_loading")
        // Success needs a non-null response, code 0 and a response DTO. Anything else shows
        // messageText in the error layout and hides the list.
        if (response != null && response.code == 0 && response.getResponseDTO() != null) {
            val insuranceHistoryList: ArrayList<InsuranceHistoryListDto.InsuranceHistoryItem>? =
                response.getResponseDTO()?.getInsuranceHistoryList()
            // On the first response the adapter is built from the list as given, which may be null
            // or empty, and the error layout is hidden.
            if (bcMiniStatementAdapter == null) {
                bcMiniStatementAdapter = InsuranceHistoryAdapter(insuranceHistoryList, this)
                rv_insurance_history_list.adapter = bcMiniStatementAdapter
                hideErrorLayout()
                ll_indent_mini_ledger.visibility = View.VISIBLE

            } else {
                // Later responses are appended instead of replacing the data: with 3 items held
                // and 2 arriving, allItems and filteredItems both end at 5. A null or empty list
                // leaves the adapter untouched.
                if (!AppUtil.isListEmpty(insuranceHistoryList)) {
                    if (insuranceHistoryList != null) {
                        // When filteredItems is still null, it takes the response list itself
                        // while allItems gets a separate copy, so later appends change each list
                        // on its own.
                        if (bcMiniStatementAdapter!!.filteredItems == null) {
                            bcMiniStatementAdapter!!.filteredItems = insuranceHistoryList
                            bcMiniStatementAdapter!!.allItems = ArrayList(insuranceHistoryList)
                        } else {
                            bcMiniStatementAdapter!!.allItems.addAll(insuranceHistoryList)
                            bcMiniStatementAdapter!!.filteredItems.addAll(insuranceHistoryList)
                        }
                    }
                    bcMiniStatementAdapter!!.notifyDataSetChanged()
                }
            }
            // Checked after either path, using the adapter's itemCount instead of the response
            // list size.
            if (bcMiniStatementAdapter!!.itemCount > 0) {
                ll_instant_ledger_empty_view.visibility = View.GONE
            } else {
                ll_instant_ledger_empty_view.visibility = View.VISIBLE
            }
        } else {
            showError(response!!.messageText)
            ll_indent_mini_ledger.visibility = View.GONE
        }
    }

    @Subscribe
    fun onGetSMSResponse(response: InsuranceGetPolicySMSResponse?) {
        // A null response only hides progress. Otherwise the message text is shown, or
        // default_error_policy_sms when that text is null or empty.
        setProgressVisible(false)
        if (response != null) {

            AppUtil.showTopToast(if (!TextUtils.isEmpty(response.getMessageText())) response.getMessageText() else ResourceUtils.getString(
                R.string.default_error_policy_sms))

        }
    }

    fun loadHistory() {
        // Each call builds a fresh request with a new random session id, fixed language and
        // channel codes, the app version, and empty start and end dates.
        val voltTxnLogRequest = VoltTxnLogRequest()
        voltTxnLogRequest.setFeSessionId(AppUtil.generateRandomId())
        voltTxnLogRequest.setLangId("001")
        voltTxnLogRequest.setChannel("RAPP")
        voltTxnLogRequest.setVer(MerchantOptions.versionName)
        voltTxnLogRequest.setStartDate("")
        voltTxnLogRequest.setEndDate("")
        // Progress stays visible until one of the @Subscribe handlers hides it.
        setProgressVisible(true)
     hideErrorLayout()

        // The request runs off the main thread; its result comes back through the event bus, not
        // from this call.
        ThreadPools.executor.submit(InsuranceTransactionsRequest(voltTxnLogRequest))
    }

    fun handleHistoryAction(actionType: String, item: InsuranceHistoryListDto.InsuranceHistoryItem?) {
        // Dispatches on the item's insurance type. BAXA_2W and VBD_GI only log an event, and
        // unmatched types do nothing. Any exception shows the server_error toast, including the
        // NullPointerException from !! when the item or its type is null.
        if ("start_retry" == actionType) {
            try {
                when (item!!.getInsuranceType()!!) {
                    "DALNOVAN_LI" -> {
                        eventClick(FirebaseEventType.DALNOVAN.name)
                        openDalnovanOtp()
                    }
                    "BAXA_2W" -> eventClick(FirebaseEventType.TWO_WHEELAR.name)
                    "VBD_GI" -> eventClick(FirebaseEventType.VBD.name)
                    "SJBY_LI" -> {
                        eventClick(FirebaseEventType.SJBY.name)
                        openSjbyWeb()
                    }

                    "AB_LI" -> {
                        eventClick(FirebaseEventType.ANMOL_BACHAT.name)
                        openAnmolBachatWeb()
                    }

                    "HOME_GI" -> {
                        eventClick(FirebaseEventType.HOME_INSURANCE.name)
                        openHomeInsuranceWeb()
                    }
                }
            } catch (e: Exception) {
                AppUtil.showToast(context, getString(R.string.server_error))
            }

        } else if ("get_sms" == actionType) {
            // Asks for confirmation first: Yes hands the item to PolicySmsConfirmListener and No
            // goes to PolicySmsCancelListener. Any other actionType is ignored.
            val regularFont = AppUtil.getRegularFont(context)
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            alertDialog.setTitle(getString(R.string.label_please_confirm))
            alertDialog.setMessage(getString(R.string.label_confirm_policy_details))
            alertDialog.setPositiveButton("Yes", PolicySmsConfirmListener(this, item))
            alertDialog.setNegativeButton("No", PolicySmsCancelListener())
            val dialog = alertDialog.create()
            // Fonts are applied after show(), once the dialog's message, title and button views
            // can be found in its window.
            dialog.show()
            (dialog.window!!.findViewById<View>(android.R.id.message) as TextView).typeface = regularFont
            (dialog.window!!.findViewById<View>(androidx.appcompat.R.id.alertTitle) as TextView).typeface =
                regularFont
            (dialog.window!!.findViewById<View>(android.R.id.button1) as Button).typeface = regularFont
            (dialog.window!!.findViewById<View>(android.R.id.button2) as Button).typeface = regularFont
        }
    }

    /**
     * Opens InsuranceWebView on the API base URL plus "anmolBachat", passing soft keypad, JS
     * interface and cache clearing as string options. popBackStack(null, 1) uses the inclusive
     * flag with no name, which pops every entry, so the web view becomes the only back-stack
     * entry, named by the screen title.
     */
    fun openAnmolBachatWeb() {
        val bundle = EventHelpers.bundleOfPairs("keypad", "soft", "js_interface", "enable")
        bundle.putString("clear_cache", "enable")
        bundle.putString("url", ApblApplication.getApiBaseUrl().plus("anmolBachat"))
        val frag: Fragment = InsuranceWebView()
        val fromScreen = LabelStrings.anmolBachatTitle
        bundle.putString("from", fromScreen)
        frag.setArguments(bundle)
        requireActivity().supportFragmentManager.popBackStack(null, 1)
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack(fromScreen)
            .replace(R.id.frag_container, frag).commit()
    }

        /**
         * Works like openAnmolBachatWeb, but the URL comes whole from getHomeInsuranceUrl()
         * instead of being appended to the API base URL.
         */
        fun openHomeInsuranceWeb() {
            val bundle = EventHelpers.bundleOfPairs("keypad", "soft", "js_interface", "enable")
            bundle.putString("clear_cache", "enable")
            bundle.putString("url", ApblApplication.getHomeInsuranceUrl())
            val frag: Fragment = InsuranceWebView()
            val fromScreen = LabelStrings.homeInsuranceTitle
            bundle.putString("from", fromScreen)
            frag.setArguments(bundle)
            requireActivity().supportFragmentManager.popBackStack(null, 1)
            requireActivity().supportFragmentManager.beginTransaction().addToBackStack(fromScreen)
                .replace(R.id.frag_container, frag).commit()

    }

    /**
     * Unlike the web openers, it passes no URL and names the back-stack entry with a fixed string
     * instead of a LabelStrings title.
     */
    fun openDalnovanOtp() {
        val fragment = DalnovanContainerFragment()
        val bundle = Bundle()
        bundle.putString("from", "Dalnovan Otp Generation")
        // The back stack is cleared the same way, leaving the DALNOVAN container as the only entry.
        // The bundle is not attached to the fragment.
        requireActivity().supportFragmentManager.popBackStack(null, 1)
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("Dalnovan Otp Generation")
            .replace(R.id.frag_container, fragment).commit()
    }

    /**
     * Follows the same pattern with the "retailerUserVerification/" path. Here activity!! throws
     * NullPointerException when detached, where requireActivity() in the other openers throws
     * IllegalStateException.
     */
    fun openSjbyWeb() {
        val fragWebView = InsuranceWebView()
        val bundleWebView = EventHelpers.bundleOfPairs("keypad", "soft", "js_interface", "enable")

        bundleWebView.putString("clear_cache", "enable")
        bundleWebView.putString("url", ApblApplication.getApiBaseUrl().plus("retailerUserVerification/"))
        val fromWebScreen = LabelStrings.sjbyTitle
        bundleWebView.putString("from", fromWebScreen)
        fragWebView.setArguments(bundleWebView)
        activity!!.supportFragmentManager.popBackStack(null, 1)
        activity!!.supportFragmentManager.beginTransaction().addToBackStack(fromWebScreen)
            .replace(R.id.frag_container, fragWebView).commit()
    }

///endregion >>---------------------------------- Public/Protected Methods ----------------------------------
}
