/*
 * Shows a customer's saved beneficiaries for cash remittance and runs the network steps around
 * them: the transaction limit, the IFSC check for IMPS, beneficiary verification and a follow-up
 * language/profile request. onCreate and onCreateView read the customer id and beneficiary list
 * from the fragment arguments, attach view-model observers, and submit the first requests to
 * ThreadPools executors. Results come back as EventBus events to the @Subscribe handlers, which
 * receive them only while the fragment is registered, between onResume and onPause. The handlers
 * share beneList, selectedBeneIndex, txnList, locationPending and the RetailerResponse fields.
 * Most requests show a progress dialog first, and the handlers dismiss it when the result arrives.
 */
package app.sendmoney

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.sendmoney.dto.SplitTxnResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import app.beneficiary.BeneficiaryAdapter
import app.beneficiary.BeneficiaryActionListener
import app.beneficiary.HorizontalDividerDecoration
import app.dialogs.ItemRemovedListener
import app.dialogs.KycOptionDialog
import app.dialogs.MaxBeneAlertDialog
import app.dialogs.VerificationCallback
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto2.CafRequestDTO
import app.dto2.FundTransferRequest
import app.dto2.IfscRequestDTO
import app.dto2.CustomerKycRequestDTO
import app.callbacks3.CustomerRequest
import app.callbacks3.ImpsIfscCheckCallable
import app.callbacks3.TxnLimitRequest
import app.callbacks3.VerifyBeneRequest
import app.config.MerchantOptions
import app.network5.FetchProfileTask
import analytics.AnalyticsLogger
import app.kyc.model.LanguageRequest
import app.insurance2.SpinnerArrayAdapter
import sendmoney.viewmodel.BeneficiaryViewModel
import sendmoney.viewmodel.RetailerViewModel
import sendmoney.viewmodel.ValidateCustomerViewModel
import sendmoneyevents.EnquirySendMoneyEvent
import sendmoneyevents.IfscImpsCheckEvent
import app.events.SplitTxnEvent
import app.event.TxnLimitEvent
import app.event.UpdateBeneEvent
import app.event.VerifyBeneAccountEvent
import app.profile.ProfileFetchedEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own listener for clicks, spinner selection, adapter row actions, item removal,
 * MessageDialog buttons and verification confirm/cancel, so every callback below is routed back
 * into this one instance and works on its shared fields.
 */
class BeneficiaryListFragment : BaseEventFragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener, BeneficiaryActionListener, ItemRemovedListener,
    MessageDialogListener, VerificationCallback {
    lateinit var rootView: View
    lateinit var customerId: String

    lateinit var favRecycler: RecyclerView
    lateinit var beneAdapter: BeneficiaryAdapter

    /**
     * Checked against 0 when the add-beneficiary button is tapped, to pick which limit message the
     * alert shows.
     */
    @JvmField var remainingLimit = 0
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Beneficiaries shown in the list. It is filled from the "sendMoneyFavList" argument and
     * shrunk in onItemRemoved. selectedBeneIndex indexes into it.
     */
    @JvmField var beneList: ArrayList<FetchBeneResponseDTO.BeneData>? = null

    lateinit var beneViewModel: BeneficiaryViewModel

    /**
     * Used as the MPIN of the fund transfer built in onConfirm. onCancel sets it to an empty
     * string.
     */
    var pendingText: String? = null
    /**
     * Set in onVerifyBeneficiary and read and cleared in onTxnLimitFetched. This makes the next
     * limit result also start one language request.
     */
    var locationPending = false

    /**
     * Only element 0 is read, in onConfirm, for the amount and charge. It must be non-null and
     * non-empty before onConfirm passes the location gates.
     */
    var txnList: ArrayList<SplitTxnResponseDTO.Txns>? = null

    lateinit var limitSpinner: Spinner

    /**
     * Each RetailerResponse can redirect one request: when its currentUrl equals that request's
     * default endpoint name, newUrl is sent instead.
     */
    @JvmField var ifscRetailer: RetailerResponse? = null
    @JvmField var verifyRetailer: RetailerResponse? = null
    @JvmField var transferRetailer: RetailerResponse? = null
    @JvmField var verifyRetailerAlt: RetailerResponse? = null
    @JvmField var walletRetailer: RetailerResponse? = null
    /**
     * Reused as the feSessionId of the fund transfer when set. When null, onConfirm generates a
     * fresh random id.
     */
    var cachedSessionId: String? = null

    /**
     * -1 means no row is chosen. checkIfscForImps, onConfirm and onUpdateBeneficiary index
     * beneList with it, so it must be a valid position before they run or the list access throws.
     */
    @JvmField var selectedBeneIndex = -1

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the activity's window, not on the fragment view. The screen is
        // then treated as secure, which blocks screenshots and display on non-secure outputs.
        // Nothing in this class clears the flag, so it stays after this fragment is gone.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Shown here before any view exists and dismissed by a later event handler or by onPause.
        DialogUtil.showProgress(activity)
        // arguments!! throws if the fragment was created without arguments. A missing key gives an
        // empty customer id.
        customerId = arguments!!.getString("sendMoneyCustomerID", "")
        CustomerKycRequestDTO(customerId).setCustomerId(customerId)
        // Runs on a background executor. Its result is not handled in this method.
        ThreadPools.cpuBoundExecutor.submit(CustomerRequest(customerId))
        AppUtils2.getPreference("Retailer Balance", "0")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_send_money_favlist, container, false)
        // BeneficiaryViewModel and ValidateCustomerViewModel are scoped to this fragment.
        // RetailerViewModel below is scoped to the activity, so it is shared with other fragments
        // of the same activity.
        beneViewModel = ViewModelProvider(this).get(BeneficiaryViewModel::class.java)
        val validateCustomerViewModel =
            ViewModelProvider(this).get(ValidateCustomerViewModel::class.java)
        // Observed with the view lifecycle owner, so this observer is removed when this
        // fragment's view is destroyed.
        ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java).loadingData
            .observe(viewLifecycleOwner, ElraLioResultObserver(this, 0))

        // Both LiveData observers are tied to viewLifecycleOwner, like the one above, so they stop
        // when the view is destroyed.
        beneViewModel.fetchBeneSuccess.observe(viewLifecycleOwner, BeneLimitObserver(this))
        beneViewModel.fetchBeneError.observe(viewLifecycleOwner, ElraLioResultObserver(this, 1))
        // Called after the observers are attached.
        beneViewModel.fetchBeneficiary(customerId)

        val font = AppUtil.getTondoBoldFont(context)

        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_fav_title).typeface = font
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_fav_title).text = "Cash Remittance - Select Beneficiary"

        rootView.findViewById<Button>(R.id.btn_frag_sendmoney_fav_add_bene).typeface = font
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_fav_limit).typeface = font
        rootView.findViewById<TextView>(R.id.tv_frag_no_addition_left_data).typeface = font
        rootView.findViewById<TextView>(R.id.tv_kyc_customer).typeface = font
        rootView.findViewById<TextView>(R.id.tv_update_kyc).typeface = font
        rootView.findViewById<TextView>(R.id.tv_click_here).typeface = font

        rootView.findViewById<View>(R.id.btn_frag_sendmoney_fav_add_bene).setOnClickListener(this)

        rootView.findViewById<View>(R.id.tv_update_kyc).visibility = View.GONE
        rootView.findViewById<View>(R.id.tv_click_here).visibility = View.GONE
        rootView.findViewById<View>(R.id.tv_click_here).setOnClickListener(this)

        rootView.findViewById<View>(R.id.tv_kyc_customer).visibility = View.GONE
        rootView.findViewById<View>(R.id.ll_kyc_customer).visibility = View.GONE
        rootView.findViewById<View>(R.id.ll_kyc_require).visibility = View.GONE
        rootView.findViewById<View>(R.id.ll_spinner_view).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_frag_sendmoney_fav_limit_title)
            .setOnClickListener(this)

        // A pull-to-refresh hands control to FavRefreshListener, which holds a reference to this
        // fragment.
        swipeRefresh = rootView.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        swipeRefresh.setColorSchemeResources(R.color.colorAccent)
        swipeRefresh.setOnRefreshListener(FavRefreshListener(this))

        val args = arguments
        customerId = args!!.getString("sendMoneyCustomerID", "")

        // If the argument list cannot be read or the RecyclerView cannot be built, the user sees a
        // toast and the hosting activity is finished instead of showing an empty screen.
        try {
            beneList =
                args.getParcelableArrayList<android.os.Parcelable>("sendMoneyFavList") as ArrayList<FetchBeneResponseDTO.BeneData>?

            favRecycler = rootView.findViewById<RecyclerView>(R.id.rv_sendmoney_fav)
            // The adapter receives this fragment as its BeneficiaryActionListener, so row actions
            // come back to the callbacks below.
            beneAdapter = BeneficiaryAdapter(context, beneList, this)
            favRecycler.addItemDecoration(HorizontalDividerDecoration(activity))
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = RecyclerView.VERTICAL
            favRecycler.layoutManager = layoutManager
            favRecycler.adapter = beneAdapter
        } catch (e: Exception) {
            Toast.makeText(context, "Something Went wrong!!", Toast.LENGTH_SHORT).show()
            activity!!.finish()
        }

        fetchTxnLimit()
        setupLimitSpinner()

        fetchTxnLimit()
        setupLimitSpinner()

        (requireActivity() as APBActivity).setDownBannerVisible(false)

        // Called with true, as in every other call in this class.
        initiateLocation(true)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        DialogUtil.dismissProgress()
        MainThreadHolder.bus.unregister(this)
    }

    /**
     * Registers with the shared bus on each resume. This pairs with the unregister in onPause, so
     * the fragment is registered at most once at a time.
     */
    override fun onResume() {
        super.onResume()
        MainThreadHolder.bus.register(this)
    }

    /**
     * Needs beneList to be non-null and selectedBeneIndex to be in range. Also reached from the
     * Retry button of the error dialog.
     */
    fun checkIfscForImps() {
        // Gate order: fine-location permission, then location enabled, then both LocationChecks checks. The
        // first two failures go back to initiateLocation(true). The last one shows the lat/lon
        // mismatch error instead of sending.
        if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (AppUtil.isLocationEnabled(activity)) {
                if (LocationChecks.i() && LocationChecks.j()) {
                    // The request carries a new random feSessionId on each call, so a retry is
                    // sent as a separate session.
                    val checkRequest = IfscRequestDTO()
                    checkRequest.setChannel("RAPP")
                    checkRequest.setCustomerId(customerId)
                    checkRequest.setFeSessionId(AppUtil.generateRandomId())
                    checkRequest.setAppVersion(AppUtils2.getAppVersion(context))
                    checkRequest.setLangId("001")
                    checkRequest.setIfsc(beneList!!.get(selectedBeneIndex).beneIfscCode)
                    DialogUtil.showProgress(context)
                    // Picks the endpoint: the default "ifscCheckForImpsRet" is used unless
                    // ifscRetailer exists and its currentUrl is that same name. In that case
                    // ifscRetailer.newUrl replaces it. A retailer whose currentUrl names another
                    // endpoint has no effect here.
                    if (ifscRetailer != null) {
                        if (ifscRetailer!!.currentUrl == "ifscCheckForImpsRet")
                            ThreadPools.cpuBoundExecutor.submit(
                                ImpsIfscCheckCallable(
                                    checkRequest,
                                    ifscRetailer!!.newUrl
                                )
                            )
                        else
                            ThreadPools.cpuBoundExecutor.submit(
                                ImpsIfscCheckCallable(
                                    checkRequest,
                                    "ifscCheckForImpsRet"
                                )
                            )
                    } else
                        ThreadPools.cpuBoundExecutor.submit(
                            ImpsIfscCheckCallable(
                                checkRequest,
                                "ifscCheckForImpsRet"
                            )
                        )

                } else AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
            } else
                initiateLocation(true)
        } else {
            initiateLocation(true)
        }
    }

    /**
     * Builds the CAF request for the customer's transaction limit. It must run after onCreateView
     * because it touches rootView, and its result arrives as a TxnLimitEvent in onTxnLimitFetched.
     */
    fun fetchTxnLimit() {
        val cafRequestDTO = CafRequestDTO()
        cafRequestDTO.setAppVersion(AppUtils2.getAppVersion(context))
        cafRequestDTO.applyCafC2a()
        cafRequestDTO.setCustomerId(customerId)
        cafRequestDTO.setChannel("RAPP")
        cafRequestDTO.setFeSessionId(AppUtil.generateRandomId())
        cafRequestDTO.setVer(MerchantOptions.versionName)
        cafRequestDTO.setLangId("001")
        // The limit text is hidden while the request is in flight. onTxnLimitFetched shows it
        // again on code 0 and keeps it hidden otherwise.
        rootView.findViewById<View>(R.id.tv_frag_sendmoney_fav_limit).visibility = View.GONE
        // Each call shows its own progress dialog, and onTxnLimitFetched dismisses it.
        DialogUtil.showProgress(context)
        ThreadPools.singleExecutor.submit(TxnLimitRequest(cafRequestDTO))
    }

    /**
     * Looks up the spinner, sets a fresh adapter and attaches the listener on every call. Android
     * reports the initial selection to onItemSelected after layout, so position 0 runs once on
     * startup.
     */
    fun setupLimitSpinner() {
        limitSpinner = rootView.findViewById<Spinner>(R.id.sp_Beneficiary_Available_Limit)
        limitSpinner.setLongClickable(false)
        val list = resources.getStringArray(R.array.spinner_Available_Limit)
        limitSpinner.setEnabled(true)
        // Entries come from the spinner_Available_Limit string array resource, in order. Positions
        // 0, 1 and the rest map to the branches in onItemSelected.
        val adapter = SpinnerArrayAdapter(activity, list)
        limitSpinner.setAdapter(adapter)
        limitSpinner.onItemSelectedListener = this
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_frag_sendmoney_fav_add_bene) {
            if (beneList != null) {
                if (remainingLimit == 0) {
                    showBeneLimitAlert("Your beneficiary limit is exhausted. Please delete the existing beneficiary to proceed.")
                } else {
                    showBeneLimitAlert("Customer doesn't have sufficient limit")
                }
            } else {
                AnalyticsLogger.logEvent(FirebaseEventType.SEND_MONEY_favourites_add_bene_clicked)
                // Opens AddBeneficiaryFragment in frag_container with the same customer id. The
                // transaction is added to the back stack, so Back returns to this list.
                val args = Bundle()
                args.putString("sendMoneyCustomerID", customerId)
                val radio = AddBeneficiaryFragment()
                radio.arguments = args
                val transaction = activity!!.supportFragmentManager.beginTransaction()
                transaction.addToBackStack("Cash Remittance - Add Beneficiary")
                transaction.replace(R.id.frag_container, radio)
                transaction.commit()
            }
        }

        // Opens the KYC option dialog for this customer. The link is hidden in onCreateView, so
        // this runs only after other code makes it visible.
        if (v.id == R.id.tv_click_here) {
            val kycDialog = KycOptionDialog()
            val args = Bundle()
            args.putString("sendMoneyCustomerID", customerId)
            kycDialog.arguments = args
            kycDialog.show(activity!!.supportFragmentManager, "DialogKYCOption")
        }

        // The spinner container and the limit title both open the spinner's dropdown, which widens
        // the touch area for the limit choice.
        if (v.id == R.id.ll_spinner_view || v.id == R.id.tv_frag_sendmoney_fav_limit_title)
            limitSpinner.performClick()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // parent!! throws if the callback arrives without a parent view. Spinners other than the
        // limit spinner are ignored.
        if (parent!!.id == R.id.sp_Beneficiary_Available_Limit) {
            limitSpinner.setSelection(position)
            limitSpinner.visibility = View.VISIBLE
            // Every choice resets the stored available limit before showing it
            if (position == 0) {
                AppUtils2.putPreference("sendMoneyAvailableLimit", "0")
                rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_fav_limit).text = getString(
                    R.string.availablelimit,
                    AppUtils2.getPreference("sendMoneyAvailableLimit", "")
                )
            } else if (position == 1) {
                AppUtils2.putPreference("sendMoneyAvailableLimit", "0")
                rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_fav_limit).text = getString(
                    R.string.availablelimit,
                    AppUtils2.getPreference("sendMoneyAvailableLimit", "")
                )
            } else {
                AppUtils2.putPreference("sendMoneyAvailableLimit", "0")
                rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_fav_limit).text = getString(
                    R.string.availablelimit,
                    AppUtils2.getPreference("sendMoneyAvailableLimit", "")
                )
            }
            // The font is loaded again here but not applied to any view.
            AppUtil.getTondoBoldFont(context)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Runs when the verification prompt is confirmed, behind the same three location gates as
     * checkIfscForImps. Example: with txnList[0] amount "1000" and charge "10", loadAmount becomes
     * "1010.0", txnCharges "10.0" and totalTxnAmt "1000.0", because the Float values are turned
     * into text.
     */
    override fun onConfirm() {
        if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (AppUtil.isLocationEnabled(activity)) {
                if (LocationChecks.i() && LocationChecks.j()) {
                    val text = pendingText
                    val fundTransferRequest = FundTransferRequest()
                    fundTransferRequest.setChannelRapp()
                    fundTransferRequest.setAppVersion(AppUtils2.getAppVersion(activity))
                    if (cachedSessionId != null)
                        fundTransferRequest.setFeSessionId(cachedSessionId)
                    else
                        fundTransferRequest.setFeSessionId(AppUtil.generateRandomId())
                    fundTransferRequest.setLangIdDefault()
                    fundTransferRequest.setCustomerId(customerId)
                    // All beneficiary fields come from the single row at selectedBeneIndex, so the
                    // transfer targets whichever row was chosen last.
                    fundTransferRequest.setBeneMobNo(beneList!![selectedBeneIndex].beneMobileNumber)
                    fundTransferRequest.setBeneAccNo(beneList!![selectedBeneIndex].beneAccount)
                    fundTransferRequest.setIfsc(beneList!![selectedBeneIndex].beneIfscCode)
                    fundTransferRequest.setBeneName(beneList!![selectedBeneIndex].beneName)
                    fundTransferRequest.setBankName(beneList!![selectedBeneIndex].beneBankName)
                    fundTransferRequest.setAmount(txnList!![0].getAmount())
                    val amount = txnList!![0].getAmount().toFloat()
                    val charges = txnList!![0].getCharge().toFloat()
                    fundTransferRequest.setLoadAmount("" + (amount + charges))
                    fundTransferRequest.setMpin(text)
                    fundTransferRequest.setReqTypeNew()
                    fundTransferRequest.setTxnTypeImps()
                    fundTransferRequest.setTxnCharges("" + charges)
                    fundTransferRequest.setTotalTxnAmt("" + amount)
                    fundTransferRequest.setModeC2a()
                    fundTransferRequest.setOtp("")
                    fundTransferRequest.setOtpReq("N")
                    fundTransferRequest.setNewCustomer("false")
                    DialogUtil.showProgress(context)
                    // Same endpoint rule as the IFSC check: verifyRetailer.newUrl is used only
                    // when its currentUrl is "verifyBeneRet"; otherwise the default name is sent.
                    if (verifyRetailer != null) {
                        if (verifyRetailer!!.currentUrl == "verifyBeneRet") {
                            ThreadPools.cpuBoundExecutor.submit(
                                VerifyBeneRequest(
                                    fundTransferRequest,
                                    verifyRetailer!!.newUrl
                                )
                            )
                        } else {
                            ThreadPools.cpuBoundExecutor.submit(
                                VerifyBeneRequest(
                                    fundTransferRequest,
                                    "verifyBeneRet"
                                )
                            )
                        }
                    } else {
                        ThreadPools.cpuBoundExecutor.submit(
                            VerifyBeneRequest(
                                fundTransferRequest,
                                "verifyBeneRet"
                            )
                        )
                    }
                } else AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
            } else
                initiateLocation(true)
        } else {
            initiateLocation(true)
        }
    }

    /**
     * Clears the stored MPIN so a cancelled prompt leaves no value for a later onConfirm.
     */
    override fun onCancel() {
        pendingText = ""
    }

    /**
     * A null or empty message falls back to a generic text. The dialog's "OK" and "Retry" buttons
     * report back to onFirstButton and onSecondButton.
     */
    fun showErrorDialog(errorMsg: String?) {
        val dialog = MessageDialog()
        dialog.setContent(
            if (errorMsg != null && errorMsg.length > 0)
                errorMsg else "Something went wrong!!", "OK", "Retry", true,
            activity!!.resources.getColor(R.color.error_dialog_textcolor),
            activity!!.resources.getColor(R.color.error_dialog_bgcolor), this
        )
        dialog.show(activity!!.supportFragmentManager, "ErrDialog")
    }

    override fun onFirstButton(dialog: MessageDialog?) {
        dialog!!.dismiss()
    }

    /**
     * Retry reruns the whole IFSC check, including its location gates, before the dialog is
     * dismissed.
     */
    override fun onSecondButton(dialog: MessageDialog?) {
        checkIfscForImps()
        dialog!!.dismiss()
    }

    /**
     * Removes the row and builds a new adapter instead of notifying the old one. When the last
     * beneficiary is gone, the whole back stack is popped and AddBeneficiaryFragment replaces this
     * screen. commitAllowingStateLoss lets that happen even after state has been saved. Otherwise
     * the list is fetched again from the view model.
     */
    override fun onItemRemoved(position: Int) {
        beneList!!.removeAt(position)
        beneAdapter = BeneficiaryAdapter(context, beneList, this)
        favRecycler.adapter = beneAdapter
        if (beneList!!.size == 0) {
            val fragment = AddBeneficiaryFragment()
            val args = Bundle()
            args.putString("sendMoneyCustomerID", customerId)
            fragment.arguments = args
            requireActivity().supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack("Cash Remittance - Add Beneficiary")
                .replace(R.id.frag_container, fragment).commitAllowingStateLoss()
        } else {
            beneViewModel.fetchBeneficiary(customerId)
        }
    }

    /**
     * The message is passed to MaxBeneAlertDialog under the BENE_ADDITION_RESTRICTED argument key.
     */
    fun showBeneLimitAlert(msg: String?) {
        val args = Bundle()
        args.putString("BENE_ADDITION_RESTRICTED", msg)
        val alert = MaxBeneAlertDialog()
        alert.arguments = args
        alert.show(activity!!.supportFragmentManager, "DialogMaximumBeneficiaryAlert")
    }

    @Subscribe
    fun doEnguaryAddBene(event: EnquirySendMoneyEvent) {
        val msg = event.response
        msg.getResult()
        // A successful enquiry refreshes the limit and shows no failure.
        if (msg.isSuccessful) {
            DialogUtil.dismissProgress()
            fetchTxnLimit()
            return
        }
        DialogUtil.dismissProgress()
        // Code 1 and every other failure code behave the same way: dismiss progress, refetch the
        // limit, and show a toast with messageText or a generic fallback.
        if (msg.code == 1) {
            DialogUtil.dismissProgress()
            fetchTxnLimit()
            Toast.makeText(
                context,
                if (msg.messageText != null && msg.messageText.length > 0)
                    msg.messageText else "Something Went Wrong!!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        DialogUtil.dismissProgress()
        fetchTxnLimit()
        Toast.makeText(
            context,
            if (msg.messageText != null && msg.messageText.length > 0)
                msg.messageText else "Something Went Wrong!!",
            Toast.LENGTH_SHORT
        ).show()
    }

    @Subscribe
    fun onImpsStatusFetched(event: IfscImpsCheckEvent) {
        // Every IfscImpsCheckEvent ends in the error dialog regardless of its content. Its Retry button
        // reruns checkIfscForImps.
        DialogUtil.dismissProgress()
        showErrorDialog("Something went wrong. Try Again!!")
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val msg = event.response
        if (msg?.responseDTO == null) {
            Toast.makeText(
                context,
                "Retailer Balance Not Updated",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Subscribe
    fun onSplitTxnResponse(event: SplitTxnEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.code == 0) {
            Toast.makeText(activity, response.messageText, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(activity, response.messageText, Toast.LENGTH_SHORT)
                .show()
        }
    }

    @Subscribe
    fun onTxnLimitFetched(event: TxnLimitEvent) {
        DialogUtil.dismissProgress()
        val dto = event.response
        if (dto.code == 0) {
            rootView.findViewById<View>(R.id.tv_frag_sendmoney_fav_limit).visibility =
                View.VISIBLE
        } else {
            rootView.findViewById<View>(R.id.tv_frag_sendmoney_fav_limit).visibility =
                View.GONE
        }

        // Set once a verification was started; fetch the language data afterwards
        if (locationPending) {
            // The flag is cleared before the location checks. A failed gate therefore does not
            // retry the request on the next limit result.
            locationPending = false
            if (PermissionUtils.isPermissionGranted(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                if (AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(activity)
                        val languageRequest = LanguageRequest()
                        languageRequest.setFeSessionId(AppUtil.generateRandomId())
                        languageRequest.setLanguageId("001")
                        languageRequest.setChannel("RAPP")
                        // The request uses a fresh random session id with fixed language and
                        // channel values, and a new progress dialog is shown for it.
                        ThreadPools.cpuBoundExecutor.submit(FetchProfileTask(languageRequest))
                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else
                    initiateLocation(true)
            } else {
                initiateLocation(true)
            }
        }
    }

    @Subscribe
    fun onUpdateBeneficiary(event: UpdateBeneEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.code == 0) {
            Toast.makeText(context, "Verified", Toast.LENGTH_SHORT).show()
            beneList!!.get(selectedBeneIndex).markVerified()
            beneAdapter.notifyItemChanged(selectedBeneIndex)
        } else {
            Toast.makeText(
                context,
                if (response.messageText != null && response.messageText.length > 0)
                    response.messageText else "Something Went Wrong!!",
                Toast.LENGTH_SHORT
            ).show()
        }
        fetchTxnLimit()
    }

    @Subscribe
    fun onVerifyBeneficiary(event: VerifyBeneAccountEvent) {
        val response = event.response
        // Set before the result code is checked. The failure branch calls fetchTxnLimit, and the
        // TxnLimitEvent it produces then triggers the language request in onTxnLimitFetched.
        locationPending = true
        if (response.code == 0 || response.code == 2) {
            response.getResult()
            throw NullPointerException()
        } else {
            // Codes other than 0 and 2 end the flow here: progress is dismissed, the limit is
            // refreshed, and the server message or a generic fallback is shown.
            DialogUtil.dismissProgress()
            fetchTxnLimit()
            Toast.makeText(
                context,
                if (response.messageText != null && response.messageText.length > 0)
                    response.messageText else "Something Went Wrong!!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
