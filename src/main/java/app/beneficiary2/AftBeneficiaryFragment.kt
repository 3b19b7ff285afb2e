/*
 * Shows a send-money customer's beneficiary list and drives the actions on it: filtering, adding,
 * deleting, IFSC checks and account verification. onCreate reads the customer and upgrade
 * arguments, onCreateView ties ViewModel LiveData to callback objects, and onViewCreated binds
 * views, builds the adapter and starts the beneficiary, global beneficiary and transaction-limit
 * requests. Requests go to thread pools, and their results come back as events handled by the
 * @Subscribe methods, which depend on the bus registration made in onResume and dropped in
 * onPause. selectedBeneIndex and beneList are shared state: selecting a row sets the index, and
 * the retry, verification and update paths later read beneList at that index. Location permission,
 * an enabled location service and both LocationChecks calls must all pass before the IFSC check,
 * the verification or the profile fetch is sent.
 */
package app.beneficiary2

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.sendmoney.dto.SplitTxnResponseDTO
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.pridelor.merchant.R
import com.google.android.material.switchmaterial.SwitchMaterial
import app.config.MerchantOptions
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dialogs.ItemRemovedListener
import app.dialogs.MaxBeneAlertDialog
import app.dialogs.VerificationCallback
import app.debitcard.ui2.FunctionObserver
import app.fcm.FcmActionLambda
import app.form.CheckedChangeListener
import app.beneficiary.BeneListAdapter
import app.callbacks3.ImpsIfscCheckCallable
import app.callbacks3.TxnLimitRequest
import app.callbacks3.VerifyBeneRequest
import app.dto2.CafRequestDTO
import app.dto2.FetchBeneRequest
import app.dto2.FundTransferRequest
import app.dto2.IfscRequestDTO
import app.kyc.model.LanguageRequest
import app.network5.FetchProfileTask
import app.util.CommonUtils2
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import analytics.AppHelpers
import sendmoney.viewmodel.AddBeneficiaryViewModel
import sendmoney.viewmodel.BeneficiaryViewModel
import sendmoney.viewmodel.RetailerViewModel
import sendmoney.viewmodel.ValidateCustomerViewModel
import sendmoneyevents.EnquirySendMoneyEvent
import sendmoneyevents.IfscImpsCheckEvent
import app.events.OtpGeneratedEvent
import app.events.SendMoneyIntraEvent
import app.events.SplitTxnEvent
import app.event.TxnLimitEvent
import app.event.UpdateBeneEvent
import app.event.VerifyBeneAccountEvent
import app.profile.ProfileFetchedEvent
import java.util.Locale
import org.greenrobot.eventbus.Subscribe

/**
 * The override-marked listener methods below (item removal, the two dialog buttons, and
 * onCancel/onConfirm) let the adapter and dialogs call back into this fragment.
 */
class AftBeneficiaryFragment : BaseEventFragment(), ItemRemovedListener, MessageDialogListener, VerificationCallback {
    var retailerDetails: RetailerResponse? = null
    var sessionId: String? = null
    lateinit var addNewBeneButton: Button
    lateinit var customerName: TextView
    lateinit var userTypeTv: TextView
    lateinit var customerNumber: TextView
    lateinit var beneCountTv: TextView
    lateinit var balanceTv: TextView
    lateinit var yearlyBalanceTv: TextView
    lateinit var customerDailyBalance: TextView
    lateinit var upgradeUser: TextView
    lateinit var beneTextTv: TextView
    lateinit var customerSearchView: SearchView
    lateinit var globalBeneToogle: SwitchMaterial
    lateinit var sendMoneyBlock: SendMoneyBlock
    lateinit var customerID: String
    var customerFullName: String? = null
    lateinit var mRecyclerView: RecyclerView
    lateinit var backButton: ImageButton
    lateinit var mAdapter: BeneListAdapter
    var retryCount = 0
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    /**
     * Read with !! at selectedBeneIndex by the update, retry, confirm and removal handlers, so it
     * must be non-null and hold that index before any of them runs.
     */
    var beneList: ArrayList<FetchBeneResponseDTO.BeneData>? = null
    var pendingBenes: ArrayList<FetchBeneResponseDTO.BeneData>? = null
    lateinit var mFetchBeneViewModel: BeneficiaryViewModel
    lateinit var sharedRetailerViewModel: RetailerViewModel
    lateinit var mValidateCustomerViewModel: ValidateCustomerViewModel
    lateinit var mAddBeneViewModel: AddBeneficiaryViewModel
    /**
     * Passed as the MPIN in onConfirm; onCancel resets it to an empty string.
     */
    var pendingRequestId: String? = null
    /**
     * Set by onVerifyBeneficiary and consumed by onTxnLimitFetched, which clears it first, so one
     * verification response leads to at most one profile fetch.
     */
    var waitingForLocation = false
    /**
     * When non-null and AppHelpers.matchesCurrentUrl accepts it, its newUrl replaces the default
     * "ifscCheckForImpsRet" endpoint name in requestIfscCheck.
     */
    var impsRetailer: RetailerResponse? = null
    /**
     * Plays the same role for the "verifyBeneRet" endpoint in onConfirm.
     */
    var verifyRetailer: RetailerResponse? = null
    var retailerForTxn: RetailerResponse? = null
    var retailerForBalance: RetailerResponse? = null
    /**
     * Stays -1 until selectBeneficiary runs; every beneList!![selectedBeneIndex] read needs a row
     * to have been selected first.
     */
    var selectedBeneIndex = -1
    /**
     * onConfirm reads only the first entry, so it needs at least one split transaction.
     */
    var splitTxns: ArrayList<SplitTxnResponseDTO.Txns>? = ArrayList()
    /**
     * Compared against "New DMT" and "SB AFT" to pick labels, the daily-balance views, the AFT
     * flag in the limit request and the empty-list redirect.
     */
    var userType = "Regular DMT"
    var upgradeAftData: UpdateSbaRequest? = null
    var curAccountStatus: String? = null
    var sbaAccountStatus: String? = null
    var sbaCustomer = false
    var sbaCity: String? = null
    var sbaState: String? = null
    var showAftUpgrade = false
    var alertDialog: AlertDialog? = null
    /**
     * When true, the Retry button in onSecondButton only dismisses and does not repeat the IFSC
     * check.
     */
    var isVerifying = false
    lateinit var sbaAccountText: Button
    val addBeneficiaryBlock = AddBeneficiaryBlock()

    /**
     * Shows the progress dialog early; the event handlers dismiss it once their responses arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogUtil.showProgress(activity)
        // The arguments are required: customerID is lateinit, so without them the first read of it
        // in onViewCreated throws. A missing customer key inside present arguments gives an empty
        // string.
        arguments?.let {
            customerID = it.getString("sendMoneyCustomerID", "")
            upgradeAftData = it.getParcelable<UpdateSbaRequest>("upgrade_aft_data")
            curAccountStatus = it.getString("sba_cur_account_status", null)
            sbaAccountStatus = it.getString("sba_sba_account_status", null)
            sbaCustomer = it.getBoolean("sba_customer")
            sbaCity = it.getString("sba_city")
            sbaState = it.getString("sba_state")
        }
        showAftUpgrade = AppUtils2.getBoolean("show_aft_upgrade", false)
        val preference: String = AppUtils2.getString("customer_uid", "")
        // Placeholder beneficiary so sendMoneyBlock has non-null data until selectBeneficiary
        // replaces it.
        val benedata = FetchBeneResponseDTO.BeneData(null, null, null, null, null, null, null, "", false, null)
        sendMoneyBlock = SendMoneyBlock().apply {
            beneData = benedata
            txnList = ArrayList()
        }
        val feSessionId: String = AppUtil.getFeSessionId()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Three ViewModels are scoped to this fragment, while RetailerViewModel is scoped to the
        // activity, so its state is shared with other fragments hosted there.
        mFetchBeneViewModel = ViewModelProvider(this).get(BeneficiaryViewModel::class.java)
        mValidateCustomerViewModel = ViewModelProvider(this).get(ValidateCustomerViewModel::class.java)
        sharedRetailerViewModel = ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java)
        mAddBeneViewModel = ViewModelProvider(this).get(AddBeneficiaryViewModel::class.java)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed. Each
        // AftBeneficiaryResponseCallback gets its own number (0 to 4), one per LiveData, which
        // selects the case it handles.
        sharedRetailerViewModel.loadingData.observe(viewLifecycleOwner, FunctionObserver(AftBeneficiaryResponseCallback(this, 2), 8))
        mFetchBeneViewModel.fetchBeneSuccess.observe(viewLifecycleOwner, FunctionObserver(BeneListCallback(this), 8))
        mFetchBeneViewModel.fetchBeneError.observe(viewLifecycleOwner, FunctionObserver(FcmActionLambda.instanceCase1, 8))
        mFetchBeneViewModel.updateBeneResponse.observe(viewLifecycleOwner, FunctionObserver(BeneActionHandler(this), 8))
        mFetchBeneViewModel.addGlobalBeneSuccess.observe(viewLifecycleOwner, FunctionObserver(FcmActionLambda.instanceCase2, 8))
        mAddBeneViewModel.addBeneSuccess.observe(viewLifecycleOwner, FunctionObserver(AftBeneficiaryResponseCallback(this, 0), 8))
        mAddBeneViewModel.addBeneError.observe(viewLifecycleOwner, FunctionObserver(AftBeneficiaryResponseCallback(this, 1), 8))
        mValidateCustomerViewModel.metaLiveData.observe(viewLifecycleOwner, FunctionObserver(AftBeneficiaryResponseCallback(this, 3), 8))
        mValidateCustomerViewModel.metaErrorLiveData.observe(viewLifecycleOwner, FunctionObserver(AftBeneficiaryResponseCallback(this, 4), 8))

        (requireActivity() as APBActivity).setDownBannerVisible(false)
        initiateLocation(true)
        return inflater.inflate(R.layout.frag_send_money_favlist_new, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Supplies no screen name or journey name to the base event fragment.
     */
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    @Subscribe
    fun doEnguaryAddBene(event: EnquirySendMoneyEvent) {
        event.response.getResult()
        Toast.makeText(requireContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show()
    }

    /**
     * On success the handler only clears the progress; on failure it shows the server message, or
     * the string resource when the message is null.
     */
    @Subscribe
    fun onFetchChargesIntraResponse(event: SendMoneyIntraEvent) {
        DialogUtil.dismissProgress()
        val fetchChargesIntraResponse = event.response
        if (fetchChargesIntraResponse.isSuccessful()) {
            return
        }
        AppUtil.showToast(
            if (fetchChargesIntraResponse.messageText != null) fetchChargesIntraResponse.messageText
            else getString(R.string.something_wrong)
        )
    }

    /**
     * The error dialog's Retry button leads to onSecondButton, which can repeat the IFSC check for
     * the selected beneficiary.
     */
    @Subscribe
    fun onImpsStatusFetched(event: IfscImpsCheckEvent) {
        DialogUtil.dismissProgress()
        showErrorDialog("Something went wrong!!")
    }

    @Subscribe
    fun onOTPGenerated(event: OtpGeneratedEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        DialogUtil.dismissProgress()
        val context = requireContext()
        // A null or empty server message falls back to the generic text.
        val messageText = if (response.messageText != null && response.messageText.isNotEmpty()) {
            response.messageText
        } else {
            "Something went wrong!!"
        }
        Toast.makeText(context, messageText, Toast.LENGTH_SHORT).show()
    }

    /**
     * Pairs with the registration in onResume, so the subscriber methods stop receiving events
     * while paused; the progress is cleared so no spinner is left over.
     */
    override fun onPause() {
        super.onPause()
        DialogUtil.dismissProgress()
        MainThreadHolder.bus.unregister(this)
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val profileResponse = event.response
        // Only a missing response or DTO is reported; a present profile shows nothing here.
        if (profileResponse?.responseDTO == null) {
            Toast.makeText(getContext(), "Retailer Balance Not Updated", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        MainThreadHolder.bus.register(this)
    }

    @Subscribe
    fun onSplitBeneTxnResponse(event: SplitTxnEvent) {
        DialogUtil.dismissProgress()
        val txnCallback = event.response
        if (txnCallback.code == 0) {
            Toast.makeText(getActivity(), txnCallback.messageText, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(getActivity(), txnCallback.messageText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * onViewCreated runs before onStart, so the toggle is bound by now. Unchecking a checked
     * toggle fires the CheckedChangeListener set in onViewCreated.
     */
    override fun onStart() {
        super.onStart()
        globalBeneToogle.isChecked = false
    }

    @Subscribe
    fun onTxnLimitFetched(event: TxnLimitEvent) {
        DialogUtil.dismissProgress()
        // Acts only after a verification response has set the flag; limit responses from other
        // fetchBeneficiaries calls are otherwise ignored here.
        if (waitingForLocation) {
            waitingForLocation = false
            if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                && AppUtil.isLocationEnabled(activity)
            ) {
                // With location confirmed, a profile fetch is submitted; its result arrives as
                // ProfileFetchedEvent in onProfileFetched.
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    DialogUtil.showProgress(activity)
                    val languageRequest = LanguageRequest()
                    languageRequest.setFeSessionId(AppUtil.sessionId())
                    languageRequest.setLanguageId("001")
                    languageRequest.setChannel("RAPP")
                    ThreadPools.cpuBoundExecutor.submit(FetchProfileTask(languageRequest))
                } else {
                    AppUtil.showAlert(context, getString(R.string.latlon_not_match))
                }
            } else {
                // The flag is already cleared, so this path does not retry the profile fetch on
                // the next limit response.
                initiateLocation(true)
            }
        }
    }

    @Subscribe
    fun onUpdateBeneficiary(event: UpdateBeneEvent) {
        DialogUtil.dismissProgress()
        val apiResponse = event.response
        // Code 0 marks the selected row verified and redraws only that row; every outcome then
        // requests the transaction limits again.
        if (apiResponse.code == 0) {
            Toast.makeText(context, "Verified", Toast.LENGTH_SHORT).show()
            beneList!![selectedBeneIndex].markVerified()
            mAdapter.notifyItemChanged(selectedBeneIndex)
        } else {
            val errmsg = if (apiResponse.messageText != null && apiResponse.messageText.length > 0) {
                apiResponse.messageText
            } else {
                "Something Went Wrong!!"
            }
            Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show()
        }
        fetchBeneficiaries()
    }

    @Subscribe
    fun onVerifyBeneficiary(event: VerifyBeneAccountEvent) {
        val apiResponse = event.response
        // Set before the branch, so the limit refresh on the failure path below also triggers the
        // location-gated profile fetch in onTxnLimitFetched.
        waitingForLocation = true
        if (apiResponse.code == 0 || apiResponse.code == 2) {
            apiResponse.getResult()
            // A successful verification ends in a NullPointerException
            throw NullPointerException()
        }
        // For other codes, the handler clears the progress, refreshes the limits and shows the
        // server message or the generic fallback.
        DialogUtil.dismissProgress()
        fetchBeneficiaries()
        val errmsg = if (apiResponse.messageText != null && apiResponse.messageText.length > 0) {
            apiResponse.messageText
        } else {
            "Something went wrong!!"
        }
        Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * customerSearchView is bound in onViewCreated, which runs before this callback. Clearing the
     * query with submit=false resets the search without a submit callback.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        customerSearchView.setQuery("", false)
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0

        /**
         * Returns a new list and leaves the input untouched. A blank query copies every entry;
         * otherwise name and account are matched case-insensitively as substrings, e.g. query "Ra"
         * keeps the name "Rahul" and query "0012" keeps the account "5500123".
         */
        @JvmStatic
        fun filterBeneficiaries(
            fragment: AftBeneficiaryFragment,
            query: String,
            list: ArrayList<FetchBeneResponseDTO.BeneData>
        ): ArrayList<FetchBeneResponseDTO.BeneData> {
            val arrayList = ArrayList<FetchBeneResponseDTO.BeneData>()
            if (query.isNotBlank()) {
                val lowerCase = query.lowercase(Locale.getDefault())
                for (beneData in list) {
                    // The !! after the safe calls means any entry with a null name or account
                    // throws once the query is non-blank. Because `or` does not short-circuit,
                    // both fields are read for every entry.
                    val booleanValue = beneData.beneName?.lowercase(Locale.getDefault())?.contains(lowerCase)!!
                    val accountMatch = beneData.beneAccount?.lowercase(Locale.getDefault())?.contains(lowerCase)!!
                    if (booleanValue or accountMatch) {
                        arrayList.add(beneData)
                    }
                }
            } else {
                arrayList.addAll(list)
            }
            return arrayList
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customerFullName = AppUtils2.getString("customer_name", "")
        val retailerBalanceStr: String = AppUtils2.getString("Retailer Balance", "0")
        retailerBalanceStr.toFloat()
        userType = AppUtils2.getString("user_type", "Regular DMT")
        DialogUtil.showProgress(requireContext())
        addNewBeneButton = view.findViewById(R.id.bene_add_bttn)
        customerName = view.findViewById(R.id.name)
        userTypeTv = view.findViewById(R.id.user_type)
        customerNumber = view.findViewById(R.id.mobile_number)
        beneCountTv = view.findViewById(R.id.bene_count)
        balanceTv = view.findViewById(R.id.balance)
        yearlyBalanceTv = view.findViewById(R.id.yearly_balance)
        customerDailyBalance = view.findViewById(R.id.daily_balance)
        customerSearchView = view.findViewById(R.id.search_bene)
        customerNumber.text = customerID
        customerName.text = customerFullName

        // The "New DMT" type is labelled as "Regular DMT"; any other stored type is shown as it
        // is.
        if (userType == "New DMT") {
            userTypeTv.text = "Regular DMT"
        } else {
            userTypeTv.setText(userType)
        }
        backButton = view.findViewById(R.id.back_btn)
        upgradeUser = view.findViewById(R.id.upgrade_user)
        beneTextTv = view.findViewById(R.id.bene_text)
        globalBeneToogle = view.findViewById(R.id.global_bene_bttn)
        val sbaInfoCardView = view.findViewById<CardView>(R.id.sba_account_text)
        sbaInfoCardView.findViewById<TextView>(R.id.sba_benefit_text).visibility = View.GONE
        sbaAccountText = sbaInfoCardView.findViewById(R.id.open_account)
        mRecyclerView = view.findViewById(R.id.bene_recycler_view)

        // The adapter callbacks each hold this fragment, so the row clicks reach
        // selectBeneficiary, the delete path and the verification path here.
        val beneVerifyFunction2 = BeneVerifyFunction(this)
        val deleteClickListenerRef = DeleteClickedReference(this)
        val verifyClickListenerRef = OnVerifyClickRef(this)
        val globalBeneClickListener = GlobalBeneClickRef(this)

        mAdapter = BeneListAdapter(beneVerifyFunction2, deleteClickListenerRef, verifyClickListenerRef, globalBeneClickListener)
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        globalBeneToogle.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        val userDailyBalance2: TextView = view.findViewById(R.id.user_daily_balance)
        // Only "SB AFT" users see both daily-balance views; the SBA info card is hidden in both
        // branches.
        if (userType == "SB AFT") {
            customerDailyBalance.visibility = View.VISIBLE
            sbaInfoCardView.visibility = View.GONE
            userDailyBalance2.visibility = View.VISIBLE
        } else {
            sbaInfoCardView.visibility = View.GONE
            customerDailyBalance.visibility = View.GONE
            userDailyBalance2.visibility = View.GONE
        }

        // Starts the list fetch (handled by BeneListCallback through fetchBeneSuccess) and the
        // global beneficiary request (handled through addGlobalBeneSuccess).
        mFetchBeneViewModel.fetchBeneficiary(customerID)
        val sessionId2: String = AppUtil.sessionId()
        val fetchBeneRequest = FetchBeneRequest(sessionId2, customerID)
        mFetchBeneViewModel.addGlobalBeneficiary(fetchBeneRequest)
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        mSwipeRefreshLayout.setOnRefreshListener(androidx.core.view.inputmethod.MergedCallbacks(this, 13))
        // Stores the front-end session id in preferences under "feSessionId" so later readers of
        // that key can use it.
        val feSessionId: String = AppUtil.getFeSessionId()
        AppUtils2.putString("feSessionId", feSessionId)
        getArguments()
        sendMoneyBlock.customerId = customerID
        // Sends the transaction-limit request, not a list fetch; its response reaches
        // onTxnLimitFetched.
        fetchBeneficiaries()
        addNewBeneButton.setOnClickListener(AftBeneficiaryClickListener(this, 0))
        customerSearchView.setOnQueryTextListener(SearchQueryListener(this))
        backButton.setOnClickListener(AftBeneficiaryClickListener(this, 1))
        // The upgrade link shows only when the stored flag is true and the upgrade arguments were
        // supplied.
        if (showAftUpgrade && upgradeAftData != null) {
            upgradeUser.visibility = View.VISIBLE
        } else {
            upgradeUser.visibility = View.GONE
        }
        upgradeUser.setOnClickListener(AftBeneficiaryClickListener(this, 2))
        sbaAccountText.setOnClickListener(AftBeneficiaryClickListener(this, 3))
    }

    override fun onFirstButton(messageDialog: MessageDialog) {
        messageDialog.dismiss()
    }

    override fun onSecondButton(messageDialog: MessageDialog) {
        // The Retry button repeats the IFSC check only when no upgrade is shown, no upgrade data
        // was passed and no verification is under way; the dialog is dismissed in every case.
        if (!showAftUpgrade && upgradeAftData == null && !isVerifying) {
            val ifscCode = beneList!![selectedBeneIndex].beneIfscCode!!
            requestIfscCheck(ifscCode)
        }
        messageDialog.dismiss()
    }

    override fun onCancel() {
        pendingRequestId = ""
    }

    /**
     * Builds an IMPS verification transfer for the selected beneficiary from the first split
     * transaction, using pendingRequestId as the MPIN. The same location checks as
     * requestIfscCheck gate it.
     */
    override fun onConfirm() {
        if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
            && AppUtil.isLocationEnabled(activity)
        ) {
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                val mpin = pendingRequestId
                val fundtransferrequest = FundTransferRequest()
                fundtransferrequest.setChannelRapp()
                fundtransferrequest.setAppVersion(AppUtils2.getAppVersion(activity))
                // The fragment's own sessionId wins; AppUtil.sessionId() is used only when it is
                // null.
                fundtransferrequest.setFeSessionId(sessionId ?: AppUtil.sessionId())
                fundtransferrequest.setLangIdDefault()
                fundtransferrequest.setCustomerId(customerID)
                fundtransferrequest.setBeneMobNo(beneList!![selectedBeneIndex].beneMobileNumber)
                fundtransferrequest.setBeneAccNo(beneList!![selectedBeneIndex].beneAccount)
                fundtransferrequest.setIfsc(beneList!![selectedBeneIndex].beneIfscCode)
                fundtransferrequest.setBeneName(beneList!![selectedBeneIndex].beneName)
                fundtransferrequest.setBankName(beneList!![selectedBeneIndex].beneBankName)
                fundtransferrequest.setAmount(splitTxns!![0].txnAmount)
                // Amount and charge are parsed as floats, so amount "100" and charge "5" give a
                // load amount of "105.0", a charge of "5.0" and a total of "100.0", while
                // setAmount keeps the raw "100".
                val amount = splitTxns!![0].txnAmount.toFloat()
                val charge = splitTxns!![0].txnCharge.toFloat()
                fundtransferrequest.setLoadAmount("${amount + charge}")
                fundtransferrequest.setMpin(mpin)
                fundtransferrequest.setReqTypeNew()
                fundtransferrequest.setTxnTypeImps()
                fundtransferrequest.setTxnCharges("$charge")
                fundtransferrequest.setTotalTxnAmt("$amount")
                fundtransferrequest.setModeC2a()
                fundtransferrequest.setOtp("")
                fundtransferrequest.setOtpReq("N")
                fundtransferrequest.setNewCustomer("false")
                DialogUtil.showProgress(context)
                // The retailer's newUrl is used only when verifyRetailer exists and matches the
                // "verifyBeneRet" endpoint; otherwise the default name is sent. The result returns
                // as VerifyBeneAccountEvent.
                if (verifyRetailer != null) {
                    if (AppHelpers.matchesCurrentUrl(verifyRetailer, "verifyBeneRet")) {
                        ThreadPools.cpuBoundExecutor.submit(VerifyBeneRequest(fundtransferrequest, verifyRetailer!!.newUrl))
                    } else {
                        ThreadPools.cpuBoundExecutor.submit(VerifyBeneRequest(fundtransferrequest, "verifyBeneRet"))
                    }
                } else {
                    ThreadPools.cpuBoundExecutor.submit(VerifyBeneRequest(fundtransferrequest, "verifyBeneRet"))
                }
            } else {
                AppUtil.showAlert(context, getString(R.string.latlon_not_match))
            }
        } else {
            initiateLocation(true)
        }
    }

    /**
     * Removes the row locally first, then asks the ViewModel to refetch. The position must be
     * inside the list, or removeAt throws.
     */
    override fun onItemRemoved(position: Int) {
        beneList!!.removeAt(position)
        mFetchBeneViewModel.fetchBeneficiary(customerID)
        // An empty list sends regular users straight to the add-beneficiary screen; "New DMT" and
        // "SB AFT" users stay on this screen.
        if (beneList!!.size == 0 && userType != "New DMT" && userType != "SB AFT") {
            openAddBeneficiary()
        }
    }

    /**
     * Stores the index that the later verification, retry and update handlers read, then checks
     * the beneficiary's IFSC, which must be non-null.
     */
    fun selectBeneficiary(beneficiary: FetchBeneResponseDTO.BeneData, index: Int) {
        selectedBeneIndex = index
        sendMoneyBlock.beneData = beneficiary
        sendMoneyBlock.beneData.beneAccount = beneficiary.beneAccount
        sendMoneyBlock.beneData.beneIfscCode = beneficiary.beneIfscCode
        sendMoneyBlock.beneData.beneBankName = beneficiary.beneBankName
        requestIfscCheck(beneficiary.beneIfscCode!!)
    }

    /**
     * Shows progress and submits the IMPS IFSC check only when permission, location service and
     * both LocationChecks calls pass; otherwise it shows an alert or starts location setup. The
     * result arrives as IfscImpsCheckEvent.
     */
    fun requestIfscCheck(ifscCode: String) {
        if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
            && AppUtil.isLocationEnabled(activity)
        ) {
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                val ifscRequest = IfscRequestDTO()
                ifscRequest.setChannel("RAPP")
                ifscRequest.setCustomerId(customerID)
                ifscRequest.setFeSessionId(AppUtil.sessionId())
                ifscRequest.setAppVersion(AppUtils2.getAppVersion(context))
                ifscRequest.setLangId("001")
                ifscRequest.setIfsc(ifscCode)
                DialogUtil.showProgress(context)
                if (impsRetailer != null) {
                    if (AppHelpers.matchesCurrentUrl(impsRetailer, "ifscCheckForImpsRet")) {
                        ThreadPools.cpuBoundExecutor.submit(ImpsIfscCheckCallable(ifscRequest, impsRetailer!!.newUrl))
                    } else {
                        ThreadPools.cpuBoundExecutor.submit(ImpsIfscCheckCallable(ifscRequest, "ifscCheckForImpsRet"))
                    }
                } else {
                    ThreadPools.cpuBoundExecutor.submit(ImpsIfscCheckCallable(ifscRequest, "ifscCheckForImpsRet"))
                }
            } else {
                AppUtil.showAlert(context, getString(R.string.latlon_not_match))
            }
        } else {
            initiateLocation(true)
        }
    }

    /**
     * Builds the transaction-limit (CafRequestDTO) request for this customer, with the AFT flag
     * set only for "SB AFT" users, and submits it on the single executor. The progress shown here
     * is dismissed in onTxnLimitFetched.
     */
    fun fetchBeneficiaries() {
        val txnLimitRequest = CafRequestDTO()
        txnLimitRequest.setAppVersion(AppUtils2.getAppVersion(context))
        txnLimitRequest.applyCafC2a()
        txnLimitRequest.setCustomerId(customerID)
        txnLimitRequest.setChannel("RAPP")
        txnLimitRequest.setFeSessionId(AppUtil.sessionId())
        txnLimitRequest.setVer(MerchantOptions.versionName)
        txnLimitRequest.setLangId("001")
        txnLimitRequest.setAftRegistered(userType == "SB AFT")
        DialogUtil.showProgress(context)
        ThreadPools.singleExecutor.submit(TxnLimitRequest(txnLimitRequest))
    }

    fun openAddBeneficiary() {
        // Passes the customer id under the same key this fragment reads in onCreate.
        val args = Bundle().apply {
            putString("sendMoneyCustomerID", customerID)
        }
        val fragment: Fragment = AddBeneficiaryFragment().apply {
            arguments = args
        }
        replaceFragment(fragment, "Cash Remittance - Add Beneficiary")
    }

    /**
     * The transaction is added to the back stack under the tag, so Back returns to this fragment.
     * commit() runs asynchronously and throws if called after the activity has saved its state.
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        requireActivity().supportFragmentManager.beginTransaction().apply {
            addToBackStack(tag)
            replace(R.id.frag_container, fragment, tag)
            commit()
        }
    }

    fun showMaxBeneAlert(alertMessage: String) {
        // The message travels in the dialog's arguments under "BENE_ADDITION_RESTRICTED".
        val bundle = CommonUtils2.bundleWithString("BENE_ADDITION_RESTRICTED", alertMessage)
        val alertDialog = MaxBeneAlertDialog().apply {
            arguments = bundle
        }
        alertDialog.show(requireActivity().supportFragmentManager, "DialogMaximumBeneficiaryAlert")
    }

    /**
     * A null or empty message becomes the generic text. This fragment is passed as the listener,
     * so onFirstButton and onSecondButton handle the dialog's OK and Retry buttons.
     */
    fun showErrorDialog(errorMessage: String?) {
        val messageDialog = MessageDialog()
        messageDialog.setContent(
            if (errorMessage == null || errorMessage.length <= 0) "Something went wrong!!" else errorMessage,
            "OK",
            "Retry",
            true,
            requireActivity().resources.getColor(R.color.error_dialog_textcolor),
            requireActivity().resources.getColor(R.color.error_dialog_bgcolor),
            this
        )
        messageDialog.show(requireActivity().supportFragmentManager, "ErrDialog")
    }
}
