/*
 * Runs the screen for adding a money-transfer beneficiary. It reads customer and account flags
 * from the fragment arguments and preferences, loads a bank list into a searchable RecyclerView,
 * and wires the IFSC field, the bank search, and the find-IFSC, close-list and continue controls
 * to handlers built around this fragment. The @Subscribe methods handle EventBus events for bank
 * lookups, verification, OTP, profile and split-transaction results; each dismisses progress and
 * shows a toast, a MessageDialog or a verification-failure AlertDialog. Failure flags set by those
 * handlers decide whether the error dialog's first button only closes or sends an IFSC IMPS check.
 * submitAddBeneficiary reads the shared AddBeneficiaryBlock and passes the add request to the
 * fragment-scoped AddBeneficiaryViewModel, whose LiveData onViewCreated observes after
 * onCreateView has created the view models.
 */
package app.beneficiary2

import analytics.AppHelpers
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.apb.error.BankListItem
import app.apb.error.LookupResponse
import app.beneficiary.BankListAdapter
import app.callback2.ResultCallback
import app.callbacks3.BankDetailsWithCityRequest
import app.callbacks3.ImpsIfscCheckCallable
import app.config.MerchantOptions
import app.debitcard.ui2.FunctionObserver
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dialogs.PinDialogClickListener
import app.dto2.AddBeneRequestDTO
import app.dto2.IfscRequestDTO
import app.dto2.SessionRequest
import app.fcm.FcmActionLambda
import app.kyc.model.LanguageRequest
import app.network8.SingleSourceFactory
import app.pension.ui.MultiTextWatcher
import app.network5.FetchProfileTask
import app.profile.ProfileFetchedEvent
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ProfileResponse
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import sendmoneyevents.FetchBankAndBranchEvent
import sendmoneyevents.EnquirySendMoneyEvent
import sendmoneyevents.IfscImpsCheckEvent
import sendmoneyevents.NameValidationEvent
import app.events.OtpGeneratedEvent
import app.events.OtpIntraEvent
import app.events.SplitTxnEvent
import app.events.VerifyBeneIntraEvent
import app.event.VerifyBeneAccountEvent
import sendmoney.viewmodel.AddBeneficiaryViewModel
import sendmoney.viewmodel.BeneficiaryViewModel
import sendmoney.viewmodel.RetailerViewModel
import sendmoney.viewmodel.ValidateCustomerViewModel
import org.greenrobot.eventbus.Subscribe

class AddBeneficiaryFragment : BaseEventFragment(), MessageDialogListener, ResultCallback {

    /**
     * Tag under which showErrorDialog shows its MessageDialog in the activity's fragment manager.
     */
    val dialogTag = "AddBene"
    val fragmentTag = "IFSCFragment"
    lateinit var bankRecyclerView: RecyclerView
    lateinit var bankAdapter: BankListAdapter
    lateinit var closeListButton: ImageButton
    lateinit var bankSearchView: SearchView
    lateinit var findIfscButton: TextView
    /**
     * Holds the beneficiary being added. onCreate copies the customer ID into it and onViewCreated
     * sets its retry and attempt counts. showVerificationFailure and submitAddBeneficiary read its
     * name, account, bank and IFSC fields.
     */
    val beneficiaryBlock = AddBeneficiaryBlock()
    /**
     * Used both as the lookup action that fetchBanks sends and as the only list type that
     * onBanksFetched accepts.
     */
    val bankType = "RETBANKS"
    /**
     * Null until fetchBanks runs. While it is null or differs from bankType, onBanksFetched drops
     * a successful lookup without showing anything.
     */
    var bankListType: String? = null
    /**
     * Replaced as a whole by onBanksFetched with the items of each accepted non-null lookup,
     * including an empty list.
     */
    var bankList: ArrayList<BankListItem> = ArrayList()
    /**
     * Set by submitAddBeneficiary to the chosen beneficiary name before the request is built;
     * reading it earlier throws because it is lateinit.
     */
    lateinit var beneName: String
    // The account, bank and mobile entered on the form, kept for the verify and add requests
    var bankAccountNumber = ""
    var bankName = ""
    var beneNumber = ""
    lateinit var mAddBeneViewModel: AddBeneficiaryViewModel
    var rootView: View? = null
    val debounceHandler = SingleSourceFactory(4)
    val ifscTextWatcher = MultiTextWatcher(this, 18)
    /**
     * Kept in a field so deliver can attach the same instance again after changing the search
     * query.
     */
    val bankQueryListener = BankSearchListener(this)
    lateinit var beneNameInput: EditText
    lateinit var ifscInput: EditText
    lateinit var bankEditText: SearchView.SearchAutoComplete
    lateinit var accountInput: EditText
    lateinit var phoneInput: EditText
    lateinit var continueButton: Button
    /**
     * Assigned only when the fragment has arguments, with "false" as the default;
     * navigateToFavList reads it to choose between replacing the container and popping the back
     * stack.
     */
    lateinit var isNewCustomer: String
    /**
     * Read from the "mobileNo" preference in onCreate; submitAddBeneficiary asserts it is non-null
     * with !!.
     */
    var mobileNumber: String? = null
    var customerId: String? = null
    var mpin: String? = null
    var feSessionId: String? = null
    /**
     * These five flags mark a failed state. While any of them is true, onFirstButton only
     * dismisses the dialog instead of sending an IFSC IMPS check.
     */
    var blockedFlag = false
    var lockedFlag = false
    /**
     * Set by onVerifyBeneficiary for error codes 4444 and 4441, and cleared by it for response
     * codes 0 and 2.
     */
    var accountErrorFlag = false
    var verifyFailedFlag = false
    var otpFailedFlag = false
    /**
     * Holds the verification-failure AlertDialog most recently shown, so it can be reached after
     * showVerificationFailure returns.
     */
    var dialog: AlertDialog? = null
    /**
     * Sent as the IFSC in onFirstButton's check request; because it is lateinit, it must be
     * assigned before that button path runs.
     */
    lateinit var ifscCode: String
    var retailerResponse: RetailerResponse? = null
    var sendMoneyRetailerResponse: RetailerResponse? = null
    /**
     * When set and accepted by AppHelpers.matchesCurrentUrl for "ifscCheckForImpsRet",
     * onFirstButton sends the check to its newUrl instead of that default name.
     */
    var ifscImpsRetailerResponse: RetailerResponse? = null
    /**
     * When set and accepted by AppHelpers.matchesCurrentUrl for "getBankDetailsWithCityRet",
     * fetchBanks sends the lookup to its newUrl instead of that default name.
     */
    var bankListRetailerResponse: RetailerResponse? = null
    var beneRetailerResponse: RetailerResponse? = null
    var verifyRetailerResponse: RetailerResponse? = null
    var savedName: String? = null
    var savedAccount: String? = null
    var savedMessage: String? = null
    lateinit var mFetchBeneViewModel: BeneficiaryViewModel
    lateinit var mValidateCustomerViewModel: ValidateCustomerViewModel
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity; onCreateView observes its loadingData.
     */
    lateinit var sharedRetailerViewModel: RetailerViewModel
    /**
     * Read from preferences with "Regular DMT" as the default. The value "SB AFT" makes
     * submitAddBeneficiary mark the request as coming from an SB AFT user.
     */
    lateinit var userType: String
    var aftPhaseTwoEnabled: Boolean = false


    var nameValidationEnabled: Boolean = false;
    var penedropEnabled: Boolean = false

    var curAccountStatus: String? = null
    var sbaCustomerFlag: Boolean = false
    var sbaAftEligible: Boolean = false
    var sbaAccountStatus: String? = null
    /**
     * submitAddBeneficiary sets it to true for "SB AFT" users and does not clear it there; the
     * value goes into AddBeneRequestDTO.
     */
    var sbAftUser: Boolean = false
    var nonEligibleReason: String? = null

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Runs before the view exists, so the activity-scoped view model and every argument-based
     * field are ready when onCreateView and onViewCreated use them. Missing string keys fall back
     * to the given defaults, or to null where no default is given; missing booleans read as false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedRetailerViewModel = ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java)

        userType = AppUtils2.getPreference("user_type", "Regular DMT")
        aftPhaseTwoEnabled = AppUtils2.getBooleanPreference("aft_phase_two_enable", false)
        AppUtils2.getPreference("client_secret", "")
        val arguments = this.arguments
        if (arguments != null) {
            // With no arguments at all, isNewCustomer stays unassigned and customerId and
            // mobileNumber stay null.
            isNewCustomer = arguments.getString("newCustFlag", "false")
            customerId = arguments.getString("sendMoneyCustomerID", "")
            mobileNumber = AppUtils2.getPreference("mobileNo", "")
            // submitAddBeneficiary reads this customer ID back from the block as the target
            // customer of the add request.
            beneficiaryBlock.customerId = customerId
            sbaCustomerFlag = arguments.getBoolean("sba_customer")
            sbaAftEligible = arguments.getBoolean("sba_aft_eligible")


            curAccountStatus = arguments.getString("sba_cur_account_status")
            sbaAccountStatus = arguments.getString("sba_sba_account_status")
            nonEligibleReason = arguments.getString("aft_non_eligible_reason")
        }
    }

    /**
     * Creates the three fragment-scoped view models before returning the view, because
     * onViewCreated observes their LiveData right after. The two feature flags are read from
     * preferences again each time the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_add_bene, container, false)
        MainThreadHolder.mainThreadConsumer.d(this)
        mAddBeneViewModel = ViewModelProvider(this).get<AddBeneficiaryViewModel>(AddBeneficiaryViewModel::class.java)
        mFetchBeneViewModel = ViewModelProvider(this).get<BeneficiaryViewModel>(BeneficiaryViewModel::class.java)
        mValidateCustomerViewModel = ViewModelProvider(this).get<ValidateCustomerViewModel>(ValidateCustomerViewModel::class.java)


        penedropEnabled = AppUtils2.getBooleanPreference("PenedropFlag", false)
        nameValidationEnabled = AppUtils2.getBooleanPreference("NameValidationFlag", false)

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // while the activity-scoped view model lives on.
        sharedRetailerViewModel.loadingData.observe(
            viewLifecycleOwner,
            FunctionObserver(TransferStateCallback(this, 2), 5)
        )

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    /**
     * Looks up the form widgets, starts the bank lookup, attaches listeners, then subscribes to
     * the view models' results. The three click listeners share one class and differ only by the
     * index passed in: 0 for the find-IFSC text, 1 for the close-list button and 2 for continue.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block's counters are reset to 4 and 20 every time the view is created, not once per
        // fragment.
        beneficiaryBlock.retryCount = 4
        beneficiaryBlock.attemptCount = 20
        findIfscButton = view.findViewById<TextView>(R.id.search_ifsc)


        BottomSheetDialog(requireContext(), R.style.SheetDialog2)
        closeListButton = view.findViewById<ImageButton>(R.id.close_list)
        continueButton = view.findViewById<Button>(R.id.continue_bttn)
        bankRecyclerView = view.findViewById<RecyclerView>(R.id.bank_rv)
        bankSearchView = view.findViewById<SearchView>(R.id.bene_bank_search)
        ifscInput = view.findViewById<EditText>(R.id.bene_ifsc_et)
        // Appends AllCaps to the existing filters instead of replacing them. Any filters set by
        // the layout stay in effect, and typed IFSC letters become upper case.
        ifscInput.filters = ifscInput.filters + InputFilter.AllCaps()
        beneNameInput = view.findViewById<EditText>(R.id.bene_name_et)
        phoneInput = view.findViewById<EditText>(R.id.bene_phone_et)
        accountInput = view.findViewById<EditText>(R.id.bene_account_et)
        // Reaches the SearchView's inner text field through AppCompat's search_src_text id; the
        // cast fails if that view is not a SearchAutoComplete.
        bankEditText = bankSearchView.findViewById<View?>(androidx.appcompat.R.id.search_src_text) as SearchView.SearchAutoComplete
        bankEditText.setInputType(96)
        bankAdapter = BankListAdapter(BankSelectionHandler(this@AddBeneficiaryFragment, 0))
        bankRecyclerView.setAdapter(bankAdapter)


        ifscInput.addTextChangedListener(ifscTextWatcher)

        // Runs before the listeners are attached. It shows a progress dialog, and onBanksFetched
        // dismisses progress when a lookup response arrives.
        fetchBanks()

        findIfscButton.setOnClickListener(AddBeneficiaryClickListener(this, 0))


        bankSearchView.setOnQueryTextListener(bankQueryListener)

        closeListButton.setOnClickListener(AddBeneficiaryClickListener(this, 1))

        continueButton.setOnClickListener(AddBeneficiaryClickListener(this, 2))



        // Each result LiveData is observed with viewLifecycleOwner, so its observer is removed in
        // onDestroyView and attached again if the view is recreated.
        mFetchBeneViewModel.fetchBeneSuccess.observe(
            viewLifecycleOwner, FunctionObserver(DismissOnEmptyListLambda(this), 5)
        )


        mFetchBeneViewModel.addGlobalBeneSuccess
            .observe(viewLifecycleOwner, FunctionObserver(FcmActionLambda.instanceCase2, 5))

        mAddBeneViewModel.addBeneSuccess
            .observe(
                viewLifecycleOwner,
                FunctionObserver(TransferStateCallback(this, 0), 5)
            )

        mAddBeneViewModel.addBeneError.observe(
            viewLifecycleOwner,
            FunctionObserver(FcmActionLambda.instanceCase1, 5)
        )
    }

    /**
     * Entry point of ResultCallback. It always reloads the bank list, then applies each value only
     * when it is non-empty. errmsg is written into the bank SearchView as text without submitting
     * it, and param fills the IFSC field, which also fires ifscTextWatcher.
     */
    override fun deliver(param: String?, errmsg: String?) {
        this.fetchBanks()
        if (!errmsg.isNullOrEmpty()) {
            // The search click listener is cleared and the query listener is set again around
            // setQuery. The list and close button are hidden afterwards, so they end up hidden
            // whatever the query change did.
            bankSearchView.setOnSearchClickListener(null)
            bankSearchView.setQuery(errmsg, false)
            bankSearchView.setOnQueryTextListener(bankQueryListener)
            bankRecyclerView.setVisibility(View.GONE)
            closeListButton.setVisibility(View.GONE)
        }

        if (!param.isNullOrEmpty()) {
            ifscInput.setText(param)
        }
    }






    /**
     * Shows progress and submits a profile fetch with a fresh session ID. onProfileFetched
     * dismisses progress and reports only when the response carries no DTO.
     */
    fun fetchProfile() {
        DialogUtil.showProgress(activity)
        val requestDTO = LanguageRequest()
        requestDTO.setFeSessionId(AppUtil.generateRandomId())
        requestDTO.setLanguageId("001")
        requestDTO.setChannel("RAPP")
        ThreadPools.cpuBoundExecutor.submit(FetchProfileTask(requestDTO))
    }



    @Subscribe
    fun onEnquirySendMoneyDone(event: EnquirySendMoneyEvent) {
        val response = event.response
        response.result

        // A successful enquiry refreshes the profile and shows no failure.
        if (response.isSuccessful) {
            fetchProfile()
            return
        }
        // Code 1 and every other failure code take the same steps: refresh the profile, then show
        // the verification-failure dialog with the server message or a fallback text.
        if (response.getCode() == 1) {
            fetchProfile()
            showVerificationFailure(response.getMessageText() ?: "Something went wrong!!")
        } else {
            fetchProfile()
            showVerificationFailure(response.getMessageText() ?: "Something went wrong!!")
        }
    }

    @Subscribe
    fun onVerifyBeneficiary(event: VerifyBeneAccountEvent) {
          val response = event.response

          // Any code other than 0 and 2 is a failure. Codes 0 and 2 fall to the else branch, which
          // clears accountErrorFlag so that a later error dialog's first button can send the IFSC
          // check again.
          if (response.getCode() != 0 && response.getCode() != 2) {


              if (response.getCode() == 1) {
                  response.result
                  throw NullPointerException()
              }
              // Error codes 4444 and 4441, compared ignoring case, set accountErrorFlag and show
              // the MessageDialog, whose first button then only closes it. For example, a failed
              // response with error code "4441" leads there, while one with any other error code
              // shows the verification-failure dialog with getmErrMsg or the fallback text.
              if (response.getErrorCode().equals("4444", ignoreCase = true) || response.getErrorCode().equals("4441", ignoreCase = true)) {
                  accountErrorFlag = true
                  showErrorDialog(response.getMessageText())
              } else {
                  val errMsg: String? = response.getmErrMsg()
                  showVerificationFailure(if (errMsg != null) errMsg else "Something went wrong!!")
              }
        } else {
              accountErrorFlag = false
              response.result
          }
    }



    @Subscribe
    fun onIfscImpsCheck(event: IfscImpsCheckEvent) {
        DialogUtil.dismissProgress()
        Toast.makeText(activity, "Something went wrong. Try Again!!", Toast.LENGTH_SHORT).show()
    }

    @Subscribe
    fun onCheckNameValidation(event: NameValidationEvent) {
        DialogUtil.dismissProgress()
        Toast.makeText(activity, "Something went wrong. Try Again!!", Toast.LENGTH_SHORT).show()
    }

    @Subscribe
    fun onVerifyBeneIntraResponse(event: VerifyBeneIntraEvent) {
        val response = event.response

        // A successful response always fails on this path.
        if (response.isSuccessful) {
            if (response.getData() != null) {
                throw ClassCastException()
            }
            throw NullPointerException()
        } else if (response.isWrongOTPError || response.isMPINError) {
            verifyFailedFlag = true
            showErrorDialog(response.getErrorMessage())
        } else {
            verifyFailedFlag = true
            showErrorDialog(response.getErrorMessage())

        }
    }

    @Subscribe
    fun onOTPIntraGenerated(event: OtpIntraEvent) {
        val response = event.response

        // Only a failed OTP request acts here, setting otpFailedFlag before the error dialog; a
        // successful one changes nothing in this fragment.
        if (!response.isSuccessful) {
            otpFailedFlag = true
            showErrorDialog(response.getErrorMessage())
        }
    }

    @Subscribe
    fun onOTPGenerated(event: OtpGeneratedEvent) {
        val response = event.response

        DialogUtil.dismissProgress()
        // Falls back to a fixed text when the message is null or empty, for successful and failed
        // responses alike.
        val messageText = if (!response.getMessageText().isNullOrEmpty()) {
            response.getMessageText()
        } else {
            "Something went wrong!!"
        }
        Toast.makeText(requireContext(), messageText, Toast.LENGTH_SHORT).show()
    }

    @Subscribe
    fun onSplitTxnResponse(event: SplitTxnEvent) {
        val response = event.response

        // Code 0 and every other code take the same steps: close progress and toast the server
        // message.
        if (response.getCode() == 0) {
            DialogUtil.dismissProgress()
            Toast.makeText(activity, response.getMessageText(), Toast.LENGTH_SHORT).show()
        } else {
            DialogUtil.dismissProgress()
            Toast.makeText(activity, response.getMessageText(), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val response: ProfileResponse? = event.response

        // The safe call makes a null response and a response without a DTO both show the toast. A
        // response carrying a DTO shows nothing.
        if (response?.getResponseDTO() == null) {
            Toast.makeText(getContext(), "Retailer Balance Not Updated", Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onFetchBankAndBranch(event: FetchBankAndBranchEvent) {
        // Every bank-and-branch event, successful or not, ends with progress closed and the server
        // message in a toast.
        DialogUtil.dismissProgress()
        val response = event.response
        Toast.makeText(activity, response.getMessageText(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Adds the fragment on top of frag_container rather than replacing it, and puts the
     * transaction on the back stack under optionalTag so that Back removes it again. A null
     * fragment throws at the !! before commit.
     */
    fun addFragment(fragment: Fragment?, optionalTag: String?) {
        val fm: FragmentManager = requireActivity().getSupportFragmentManager()
        val transaction = fm.beginTransaction()
        transaction.addToBackStack(optionalTag)
        transaction.add(R.id.frag_container, fragment!!, optionalTag)
        transaction.commit()
    }

    /** Joins the parts that are present, with no separator; null parts are skipped. */
    fun concatStrings(vararg parts: String?): String = parts.filterNotNull().joinToString("")

    /**
     * A non-null bundle becomes the arguments as it is, so favList and customerId are not added.
     * Only without a bundle are they packed under "sendMoneyFavList" and "sendMoneyCustomerID".
     */
    fun navigateToFavList(favList: ArrayList<out Parcelable>?, bundle: Bundle?) {
        val fragment: Fragment = AftBeneficiaryFragment()
        bundle?.let { fragment.arguments = it }
            ?: run {
                val args = Bundle()
                args.putParcelableArrayList("sendMoneyFavList", favList)
                args.putString("sendMoneyCustomerID", customerId)
                fragment.arguments = args
            }

        // A new customer gets AftBeneficiaryFragment in place of the container's content, with no
        // back-stack entry. An existing customer instead pops the back stack to the previous
        // screen.
        if (isNewCustomer == "true") {
            val fm: FragmentManager = requireActivity().getSupportFragmentManager()
            fm.beginTransaction()
                .replace(R.id.frag_container, fragment)
                .commit()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Builds an AlertDialog from a custom layout showing the block's name, account, bank and IFSC,
     * plus the message when it is non-empty. With an empty message, the reason view keeps the
     * visibility the layout gives it.
     */
    fun showVerificationFailure(message: String) {

        DialogUtil.dismissProgress()

        val activity = requireActivity()
        val listener = BeneficiaryOwner(this)
        val beneficiaryBlock = this.beneficiaryBlock
        val builder = AlertDialog.Builder(activity)
        val alertDialog = builder.create()
        val inflater = activity.layoutInflater

        val dialogView = inflater.inflate(R.layout.bene_verification_failure_dialog, null)
        val beneNameTv = dialogView.findViewById<TextView>(R.id.expanded_bene_name)
        val accountNumberTv = dialogView.findViewById<TextView>(R.id.expanded_account_number)
        val bankNameTv = dialogView.findViewById<TextView>(R.id.expanded_bank_name)
        val ifscCodeTv = dialogView.findViewById<TextView>(R.id.expanded_ifsc_code)
        val reasonTv = dialogView.findViewById<TextView>(R.id.reason_tv)

        if (message.isNotEmpty()) {
            reasonTv.visibility = View.VISIBLE
            reasonTv.text = message
        }

        beneNameTv.text = beneficiaryBlock.beneficiaryName
        accountNumberTv.text = beneficiaryBlock.accountNumber
        bankNameTv.text = beneficiaryBlock.bankName
        ifscCodeTv.text = beneficiaryBlock.ifscCode


        val saveButton = dialogView.findViewById<Button>(R.id.save_later_bttn)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancel_bttn)
        // Both buttons report to one BeneficiaryOwner over this fragment, told apart by index 0
        // for save-later and 1 for cancel.
        saveButton.setOnClickListener(PinDialogClickListener(listener, 0))
        cancelButton.setOnClickListener(PinDialogClickListener(listener, 1))


        val window = alertDialog.getWindow()
        if (window != null) {
            // Color 0 is fully transparent in Android's ARGB encoding, so only the layout's own
            // background shows around the content.
            window.setBackgroundDrawable(
                ColorDrawable(0)
            )
        }
        // With cancel disabled, Back and taps outside do not close the dialog; only the layout's
        // buttons can act on it.
        alertDialog.setCancelable(false)
        alertDialog.setView(dialogView)
        alertDialog.show()
        // Stored after show, so the field points to the dialog most recently opened.
        dialog = alertDialog
    }


    @Subscribe
    fun onBanksFetched(response: LookupResponse) {
        DialogUtil.dismissProgress()
        val status = response.code
        if (status == 0) {
            if (bankListType == null) {
                return
            }
            if (bankListType == bankType) {
                // This local shadows the field, so the field is assigned explicitly with
                // this.bankList on the next lines.
                val bankList = response.items
                if (bankList != null) {
                    this.bankList = bankList
                    if (bankList.size == 0) {
                        bankRecyclerView.setVisibility(View.GONE)
                        closeListButton.setVisibility(View.GONE)
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.message_ifsc_data_nobank_cannot_get),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        bankAdapter.submitList(bankList)
                    }
                }
            }
        } else {
            Toast.makeText(
                activity,
                resources.getString(R.string.message_ifsc_data_nobank_cannot_get),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sets bankListType first so that onBanksFetched accepts the reply, then builds a
     * SessionRequest whose action is that same type and submits a BankDetailsWithCityRequest.
     */
    fun fetchBanks() {
        bankListType = bankType

        val request = SessionRequest()
        request.setVer(MerchantOptions.versionName)
        request.applyRappChannel()
        request.setFeSessionId(AppUtil.generateRandomId())
        request.applyDefaultLangId()
        request.setAction(bankListType)


        DialogUtil.showProgress(activity)

        // The endpoint is bankListRetailerResponse.newUrl only when that response is set and
        // matchesCurrentUrl accepts it. In both other cases the default name is used; for example,
        // a null response sends to "getBankDetailsWithCityRet".
        if(bankListRetailerResponse != null){
            if (AppHelpers.matchesCurrentUrl(bankListRetailerResponse, "getBankDetailsWithCityRet")){
                ThreadPools.cpuBoundExecutor.submit(
                    BankDetailsWithCityRequest(
                        request,
                        bankListType,
                        bankListRetailerResponse!!.newUrl
                    )
                )
            } else {
                ThreadPools.cpuBoundExecutor.submit(
                    BankDetailsWithCityRequest(
                        request,
                        bankListType,
                        "getBankDetailsWithCityRet"
                    )
                )
            }
        } else {
            ThreadPools.cpuBoundExecutor.submit(
                BankDetailsWithCityRequest(
                    request,
                    bankListType,
                    "getBankDetailsWithCityRet"
                )
            )
        }

    }

    /**
     * Null or empty messages become the fallback text. This fragment is passed as the
     * MessageDialog listener, so taps arrive at onFirstButton and onSecondButton. The dialog is
     * shown under dialogTag through the activity's fragment manager.
     */
    fun showErrorDialog(errorMsg: String?) {
        val msg: String =
            if (errorMsg == null || errorMsg.length <= 0) "Something went wrong!!" else errorMsg

        DialogUtil.dismissProgress()

        val dialog = MessageDialog()


        dialog.setContent(
            msg,
            "OK",
            "Retry",
            false,
            requireActivity().resources.getColor(R.color.error_dialog_textcolor),
            requireActivity().resources.getColor(R.color.error_dialog_bgcolor),
            this
        )
        dialog.show(requireActivity().supportFragmentManager, dialogTag)
    }

    /**
     * When any failure flag is set, the dialog just closes. Otherwise it builds an IFSC check
     * request from customerId and ifscCode and submits it, leaving the dialog open. The endpoint
     * comes from ifscImpsRetailerResponse, chosen the same way fetchBanks chooses its own.
     */
    override fun onFirstButton(dialog: MessageDialog?) {
        if (accountErrorFlag == true || verifyFailedFlag == true || otpFailedFlag == true || blockedFlag == true || lockedFlag == true) {
            dialog?.dismiss()
        } else {
            val checkIfscRequest = IfscRequestDTO()
            checkIfscRequest.setChannel("RAPP")
            checkIfscRequest.setLanguageId("001")
            checkIfscRequest.setFeSessionId(AppUtil.generateRandomId())
            checkIfscRequest.setVer(MerchantOptions.versionName)
            checkIfscRequest.setAppVersion("" + AppUtils2.getAppVersionCode(context))
            checkIfscRequest.setCustomerId(customerId)
            checkIfscRequest.setIfsc(ifscCode)

            if (ifscImpsRetailerResponse != null) {
                if (AppHelpers.matchesCurrentUrl(
                        ifscImpsRetailerResponse,
                        "ifscCheckForImpsRet"
                    )
                ) {
                    ThreadPools.cpuBoundExecutor.submit(
                        ImpsIfscCheckCallable(
                            checkIfscRequest,
                            ifscImpsRetailerResponse!!.newUrl
                        )
                    )
                } else {
                    ThreadPools.cpuBoundExecutor.submit(
                        ImpsIfscCheckCallable(
                            checkIfscRequest,
                            "ifscCheckForImpsRet"
                        )
                    )
                }
            } else {
                ThreadPools.cpuBoundExecutor.submit(ImpsIfscCheckCallable(checkIfscRequest, "ifscCheckForImpsRet"))
            }
        }
    }

    /**
     * The second button only closes the dialog, whatever the failure flags hold.
     */
    override fun onSecondButton(dialog: MessageDialog?) {
        dialog?.dismiss()
    }

    companion object {

        @JvmStatic
        fun submitAddBeneficiary(fragment: AddBeneficiaryFragment, verified: Boolean) {

            val currentUserType = fragment.userType

            if (currentUserType == "SB AFT") {
                fragment.sbAftUser = true
            }

            val block = fragment.beneficiaryBlock
            val nameFromApi: String? = block.beneNameFromAPI
            var ltrim: String
            // The API name wins unless its trimmed form is empty or its untrimmed value equals NA
            // or UNREGISTERED ignoring case; in those cases the typed beneficiaryName is used. The
            // winning API name is passed untrimmed.
            ltrim = if (nameFromApi != null) {
                // Trim leading and trailing whitespace and control characters
                var startIndex = 0
                var endIndex = nameFromApi.length - 1
                var startFound = false
                // Advances startIndex past leading characters up to the space code, then moves
                // endIndex back over trailing ones. For "  AB " (length 5), startIndex stops at 2,
                // endIndex falls from 4 to 3, and the substring is "AB".
                while (startIndex <= endIndex) {
                    var padChar: Char
                    if (!startFound) {
                        padChar = nameFromApi.get(startIndex)
                    } else {
                        padChar = nameFromApi.get(endIndex)
                    }
                    val isPaddingChar = padChar <= ' '
                    if (!startFound) {
                        if (!isPaddingChar) {
                            startFound = true
                        } else {
                            startIndex++
                        }
                    } else {
                        if (!isPaddingChar) {
                            break
                        }
                        endIndex--
                    }
                }
                val stringToTest = nameFromApi.subSequence(startIndex, endIndex + 1).toString()
                if (stringToTest.equals("", ignoreCase = true)) {
                    block.beneficiaryName
                } else if (block.beneNameFromAPI.equals("NA", ignoreCase = true)) {
                    block.beneficiaryName
                } else if (block.beneNameFromAPI.equals("UNREGISTERED", ignoreCase = true)) {
                    block.beneficiaryName
                } else {
                    block.beneNameFromAPI
                }
            } else {
                block.beneficiaryName
            }

            fragment.beneName = ltrim

            // Throws if mobileNumber is null, which is the case when the fragment was created
            // without arguments.
            val mobile = fragment.mobileNumber!!
            val accountNumber = block.accountNumber
            val bankName = block.bankName
            val ifsc = block.ifscCode
            val contactNumber = block.mobileNumber
            val name = fragment.beneName
            val isSbAftUser = fragment.sbAftUser


            // Arguments are positional. Account, bank, IFSC, contact number and name come from the
            // block or beneName, verified is passed through unchanged, and the trailing nulls and
            // false are fixed values.
            val request = AddBeneRequestDTO(
                mobile, accountNumber, bankName, ifsc, contactNumber, name, verified, isSbAftUser, null, null,
                null, null, false
            )
            val customerId = block.customerId
            fragment.mAddBeneViewModel.addBeneficiary(customerId, request)
        }
    }


}
