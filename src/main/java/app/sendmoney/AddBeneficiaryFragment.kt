/*
 * Collects a beneficiary's bank account details (account number entered twice, IFSC, bank name,
 * branch), checks them, and submits a name validation request on a background pool. Bank details
 * arrive in one of two ways: from the IFSC search screen through onActivityResult, or from a bank
 * list fetched with BankDetailsWithCityRequest. Each request shows a progress dialog, and results
 * come back as @Subscribe events on MainThreadHolder.mainThreadConsumer, which the fragment joins
 * in onCreateView and leaves in onDestroyView. The AddBeneficiaryBlock from the arguments carries
 * values into the form and receives the checked values back. The screen switches between the form
 * and the bank list, and updateToolbarForBankList reads the list's visibility, so that visibility
 * must be set before it is called.
 */
package app.sendmoney

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.activity.IFSCActivity
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout

import analytics.AnalyticsLogger
import app.apb.error.LookupResponse
import app.beneficiary.IfscAdapter
import app.apb.error.BankListItem
import java.util.Locale
import app.callbacks3.BankDetailsWithCityRequest
import app.callbacks3.NameValidationRequest
import app.config.MerchantOptions
import app.dto2.NameValidationCheckDTO
import app.dto2.SessionRequest
import org.greenrobot.eventbus.Subscribe
import sendmoneyevents.FetchBankAndBranchEvent
import sendmoneyevents.IfscImpsCheckEvent
import sendmoneyevents.NameValidationEvent
import app.collections.unsigned.SharedHelpers
import sendmoney.viewmodel.RetailerViewModel

/**
 * A single click handler serves Next, Back, the IFSC search link and the bank name field; the form
 * needs an "addBeneBlock" argument, because every path that reads addBeneBlock assumes the
 * lateinit was set in onCreateView.
 */
class AddBeneficiaryFragment : BaseEventFragment(), View.OnClickListener {


    private lateinit var rootView: View
    private lateinit var accountNumberLayout: TextInputLayout
    private lateinit var confirmAccountLayout: TextInputLayout
    lateinit var ifscLayout: TextInputLayout
    private lateinit var bankNameLayout: TextInputLayout
    lateinit var branchNameLayout: TextInputLayout
    private lateinit var nextButton: Button
    private lateinit var backButton: Button
    /**
     * Filled only once every check on Next has passed, then sent as beneAccNum.
     */
    private var accountNumber = ""
    @JvmField var ifscCode = ""
    @JvmField var bankName = ""
    private var beneficiaryCode: String? = ""
    private var branchName = ""
    private lateinit var  toolbar : Toolbar
    private lateinit  var searchIfscView: TextView
    lateinit var addBeneBlock: AddBeneficiaryBlock
    lateinit var ifscEditText: EditText
    /**
     * Raw strings from the IFSC search result; onActivityResult parses them into addBeneBlock, and
     * the Next checks read that parsed copy.
     */
    @JvmField var maxAccountLength: String? = ""
    @JvmField var minAccountLength: String? = ""
    private var sourceId: String? = null
    lateinit var scrollContainer : ScrollView
    lateinit var bankListView : ListView
    lateinit var bankNameEditText : EditText
    /**
     * Replaced wholesale by the items of each successful RETBANKS response.
     */
    @JvmField var bankList : ArrayList<BankListItem> = ArrayList()
    lateinit var searchBox: EditText;
    @JvmField var bankListAdapter: IfscAdapter? = null
    private lateinit var appToolbarLayout: RelativeLayout
    /**
     * Stays null until the bank name field is tapped; onBanksFetched ignores successful responses
     * while it is null.
     */
    @JvmField var bankRequestType : String? = null

    /**
     * Both flags are read from the same preference each time Next passes its checks.
     */
    private var nameValidationFlag : Boolean = false
    private var nameValidationEnabled : Boolean = false

    /**
     * Set by the RetailerViewModel observer and used to choose the URL for the bank list request;
     * while it is null, the default URL is used.
     */
    @JvmField var cachedRetailer: RetailerResponse? = null

    // watcher attached to the IFSC input field
    @JvmField val ifscWatcher = PhoneTextWatcher(this, 1)

    /**
     * Neither a screen name nor a journey name is reported for this fragment.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Receives the IFSC search result and fills in the bank details and the account number length limits.
     *
     * @param requestCode code
     * @param resultCode  code
     * @param data        intent of data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one used when tvSearchIfsc starts IFSCActivity.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                ifscLayout.editText!!.setText(data!!.getStringExtra("ifscCode"))

                bankNameLayout.editText!!.setText(data.getStringExtra("bankName"))

                branchNameLayout.editText!!.setText(data.getStringExtra("branchName"))
                // The extras arrive as strings, such as " 9 " and "18".
                maxAccountLength = data.getStringExtra("AccMaxLength")
                minAccountLength = data.getStringExtra("AccMinLength")

                try {
                    // retryCount receives the minimum length and attemptCount the maximum; the
                    // trim drops spaces and control characters, so " 9 " becomes 9. If either
                    // value does not parse, as with "abc", both fall back to 4 and 20.
                    addBeneBlock.retryCount = minAccountLength!!.trim { it <= ' ' }.toInt()
                    addBeneBlock.attemptCount = maxAccountLength!!.trim { it <= ' ' }.toInt()
                } catch (e: NumberFormatException) {
                    addBeneBlock.retryCount = 4
                    addBeneBlock.attemptCount = 20
                }

            }
        }
    }


    @Subscribe
    fun onBanksFetched(response : LookupResponse) {
        // Closes the progress shown when the bank name field was tapped; a non-zero code only does
        // this and leaves the list open.
        DialogUtil.dismissProgress()

        if (response.code == 0) {
            if (bankRequestType == null) {
                return
            }

            // The match ignores case, so "retbanks" would also be accepted.
            if (bankRequestType.equals("RETBANKS", ignoreCase = true)) {

                bankList = response.items
                // With an empty list, the fragment shows a toast, hides the list, restores the
                // toolbar (updateToolbarForBankList sees the list as GONE) and shows the form
                // again; the search box ends up GONE.
                if (bankList.size == 0) {
                    Toast.makeText(activity, this.getResources().getString(R.string.message_ifsc_data_nobank_cannot_get), Toast.LENGTH_SHORT).show()
                    searchBox.setVisibility(View.VISIBLE)
                    bankListView.setVisibility(View.GONE)
                    updateToolbarForBankList()
                    scrollContainer.setVisibility(View.VISIBLE)
                    searchBox.setVisibility(View.GONE)
                } else {
                    // A new adapter is built over the fresh list for each response.
                    bankListAdapter = IfscAdapter(activity, bankList)
                    bankListView.setAdapter(bankListAdapter)
                }
            }

        }

    }

    @Subscribe
    fun onCheckNameValidation(event : NameValidationEvent) {
        // Closes the progress opened before NameValidationRequest was submitted, then shows a
        // generic toast.
        DialogUtil.dismissProgress()
        Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show()
    }


    @Subscribe
    fun onFetchBankAndBranch(event : FetchBankAndBranchEvent) {
        // Closes the progress for the bank-and-branch lookup; any non-zero code shows the server's
        // messageText.
        DialogUtil.dismissProgress()
        when(event.response.code){
            0-> {
                // a successful response cannot be read as bank details here and ends in an exception
                bankNameLayout.editText
                throw NullPointerException()
            }
            else-> Toast.makeText(activity, event.response.messageText, Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onIfscImpsCheck(event : IfscImpsCheckEvent) {
        // Closes the progress and shows a retry toast for any IfscImpsCheckEvent.
        DialogUtil.dismissProgress()
        Toast.makeText(activity, "Something went wrong. Try Again!!",Toast.LENGTH_SHORT ).show()
    }

    override fun onClick(v: View?) {
        when(v?.getId()){
            R.id.btn_sendmoney_add_bene2_next-> {
                // Next needs the fine location permission, location turned on, and both
                // LocationChecks calls to pass; without the permission or location,
                // initiateLocation(true) runs instead.
                if (PermissionUtils.hasPermission(activity, ACCESS_FINE_LOCATION)&& AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // Checks run in order and stop at the first failure: both account fields
                        // filled, both equal, IFSC exactly 11 characters, bank name filled, then
                        // the account number's digits and length.
                        if (AppUtil.validateNotEmpty(accountNumberLayout, "Enter beneficiary account number") && AppUtil.validateNotEmpty(confirmAccountLayout, "Enter beneficiary confirm account number")
                        ) {
                            if (!AppUtils2.getInputText(accountNumberLayout).equals(confirmAccountLayout!!.editText!!.text.toString(), ignoreCase = true)) {
                                AppUtil.showLayoutError(confirmAccountLayout, "Enter same account number")
                            } else if (AppUtil.validateExactLength(ifscLayout, "Enter beneficairy ifsc code", "Enter 11 digit IFSC code", 11) && AppUtil.validateNotEmpty(bankNameLayout, "Enter beneficiary bank name")
                            ) {
                                val inputField = accountNumberLayout
                                // These are the minimum and maximum set in onActivityResult, or
                                // the block's incoming values if no IFSC search was made. With 9
                                // and 18, "12345" fails as too short and "1234567890" passes.
                                val minLength: Int = addBeneBlock.retryCount
                                val accountNum: Int = addBeneBlock.attemptCount
                                var isValid = true
                                val accountNumber = SharedHelpers.i(inputField)
                                if (!AppUtil.isNotNullOrNull(accountNumber)) {
                                    AppUtil.showLayoutError(inputField, "Enter beneficiary account number")
                                    isValid = false
                                } else if (!accountNumber.matches("[0-9]+".toRegex())) {
                                    AppUtil.showLayoutError(inputField, "Invalid Account Number")
                                    isValid = false
                                } else if (accountNumber.length < minLength) {
                                    AppUtil.showLayoutError(inputField, String.format("Account number cannot be less then %d digits", minLength))
                                    isValid = false
                                } else if (accountNumber.length > accountNum) {
                                    AppUtil.showLayoutError(inputField, String.format("Account number cannot be greater then %d digits", accountNum))
                                    isValid = false
                                }
                                // On success, the entered values are copied both into this
                                // fragment's fields and into addBeneBlock.
                                if (isValid) {
                                    AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_add_bene_add_click)
                                    this.accountNumber = SharedHelpers.i(accountNumberLayout)
                                    ifscCode = SharedHelpers.i(ifscLayout)
                                    bankName = SharedHelpers.i(bankNameLayout)
                                    branchName = SharedHelpers.i(branchNameLayout)
                                    beneficiaryCode = addBeneBlock.accountNumber
                                    // The account number goes into beneficiaryType, which
                                    // onCreateView reads back into the account field, so the block
                                    // carries it when the form is shown again.
                                    addBeneBlock.beneficiaryType = this.accountNumber
                                    // IFSC and bank name are upper-cased with the default locale
                                    // before they are stored in the block.
                                    addBeneBlock.ifscCode = ifscCode.uppercase(Locale.getDefault())
                                    addBeneBlock.bankName = bankName.uppercase(Locale.getDefault())
                                    addBeneBlock.status = branchName

                                    // A flag is false only when the stored value is exactly "N",
                                    // which is also the default when nothing is stored; "Y" or
                                    // even "n" makes it true.
                                    if (AppUtils2.getPreference("NameValidationFlagString", "N") == "N") {
                                        nameValidationFlag = false
                                    } else {
                                        nameValidationFlag = true
                                    }
                                    if (AppUtils2.getPreference("NameValidationFlagString", "N") == "N") {
                                        nameValidationEnabled = false
                                    } else {
                                        nameValidationEnabled = true
                                    }

                                    // sourceId comes from addBeneBlock.beneficiaryId and
                                    // beneficiaryCode from addBeneBlock.accountNumber; both must
                                    // be non-null here or the !! throws. feSessionId is the token
                                    // generated in onCreateView.
                                    var nameCheck = NameValidationCheckDTO(feSessionId = addBeneBlock.beneficiaryToken, customerId = sourceId!!, beneIfsc = ifscCode, verificationToken = "", peneDropFlag = nameValidationFlag, mpin = "", nameValidationFlag = nameValidationEnabled, beneAccNum = this.accountNumber, beneMobile = beneficiaryCode!!)
                                    // This progress stays open until onCheckNameValidation closes
                                    // it.
                                    DialogUtil.showProgress(context)
                                    ThreadPools.cpuBoundExecutor.submit(NameValidationRequest(nameCheck))
                                }
                            }
                        }
                    } else {
                        // Shown when permission and location are fine but either LocationChecks
                        // call fails.
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }
            R.id.btn_sendmoney_add_bene2_back->{
                AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_add_bene_back_click)
                // Logs the click, then leaves through the activity's back handling.
                activity!!.onBackPressed()
            }

            R.id.tvSearchIfsc->{
                val launchIntent = Intent(activity, IFSCActivity::class.java)
                // The result comes back to onActivityResult with request code 1.
                startActivityForResult(launchIntent, 1)
            }
            R.id.et_bank_name->{

                // Visibility must change before updateToolbarForBankList, which picks its layout
                // from bankListView.visibility.
                bankListView.visibility = View.VISIBLE
                scrollContainer.visibility = View.GONE

                updateToolbarForBankList()
                // Same location conditions as Next; the list is already shown even if the request
                // is not sent.
                if (PermissionUtils.hasPermission(activity, ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // Set before the request so onBanksFetched accepts the response.
                        bankRequestType = "RETBANKS"
                        val dto = SessionRequest()
                        dto.setVer(MerchantOptions.versionName)
                        dto.applyRappChannel()
                        dto.setFeSessionId(AppUtil.generateRandomId())
                        dto.applyDefaultLangId()
                        dto.setAction(bankRequestType)
                        DialogUtil.showProgress(activity)

                        // If the cached retailer's currentUrl is "getBankDetailsWithCityRet", its
                        // newUrl is used instead; in every other case, including no cached
                        // retailer, "getBankDetailsWithCityRet" is used.
                        if (cachedRetailer != null) {
                            if (cachedRetailer?.currentUrl.equals("getBankDetailsWithCityRet")) {
                                ThreadPools.cpuBoundExecutor.submit(BankDetailsWithCityRequest(dto, bankRequestType, cachedRetailer!!.newUrl))
                            }else{
                                ThreadPools.cpuBoundExecutor.submit(BankDetailsWithCityRequest(dto, bankRequestType, "getBankDetailsWithCityRet"))
                            }
                        }else{
                            ThreadPools.cpuBoundExecutor.submit(BankDetailsWithCityRequest(dto, bankRequestType, "getBankDetailsWithCityRet"))
                        }

                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the activity window, which blocks screenshots and display on
        // non-secure screens while the window has it.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.frag_add_beneficiary2,container,false)
        // Must be registered before any request can post a result; onDestroyView unregisters it.
        MainThreadHolder.mainThreadConsumer.register(this)
        // The ViewModel is scoped to the activity, so it shares its data with other fragments of
        // the same activity.
        val viewModel = ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java)
        // The fragment's view is the lifecycle owner here, so this observer ends with the view.
        viewModel.loadingData.observe(viewLifecycleOwner, Observer {
            // If data is not a map or lacks the key, the cast yields null and cachedRetailer
            // becomes null.
            cachedRetailer = (it.data as Map<*, *>?)?.get("GET_BANK_DETAILS_WIH_CITY_MITRA") as RetailerResponse?
        })

        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The toolbar belongs to the activity, so updateToolbarForBankList changes the activity's
        // bar, not a view of this fragment.
        toolbar =activity?.findViewById(R.id.tool_bar_am) as Toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        val TONDO_BOLD: Typeface? = AppUtil.getTondoBoldFont(context)
        val audioRef = AppUtil.getRegularFont(context)

        rootView?.findViewById<TextView>(R.id.tv_frag_sendmoney_add_beneficiary)!!.typeface =TONDO_BOLD
        rootView?.findViewById<TextView>(R.id.tv_frag_sendmoney_add_beneficiary)!!.text = "Cash Remittance - Add Beneficiary"
        rootView?.findViewById<TextView>(R.id.tv_available_limit)!!.typeface =TONDO_BOLD
        scrollContainer = rootView?.findViewById(R.id.scroll_container) as ScrollView
        bankListView = rootView?.findViewById(R.id.list_bank_data) as ListView
        bankNameEditText = rootView?.findViewById<EditText>(R.id.et_bank_name) as EditText
        // The search box and the app toolbar layout live inside the activity's toolbar and are
        // swapped when the bank list is shown.
        searchBox = toolbar.findViewById<EditText>(R.id.et_search_box) as EditText
        appToolbarLayout = toolbar.findViewById<RelativeLayout>(R.id.app_toolbar) as RelativeLayout
        searchBox.typeface = audioRef
        accountNumberLayout = rootView?.findViewById<TextInputLayout>(R.id.input_layout_add_bene_account_num)!!as TextInputLayout
        ifscLayout = rootView?.findViewById<TextInputLayout>(R.id.input_layout_bene_ifsc_code) as TextInputLayout
        bankNameLayout = rootView?.findViewById<TextInputLayout>(R.id.input_layout_bene_bank_name) as TextInputLayout
        branchNameLayout = rootView?.findViewById<TextInputLayout>(R.id.input_layout_bene_branch_name) as TextInputLayout
        ifscEditText = rootView?.findViewById<EditText>(R.id.et_ifsc_code) as EditText
        confirmAccountLayout = rootView?.findViewById<TextInputLayout>(R.id.input_layout_add_bene_account_confirm_num)!!as TextInputLayout
        // The watcher is attached before the arguments fill the IFSC field, so that initial
        // setText reaches it too.
        ifscEditText.addTextChangedListener(ifscWatcher)

        AppUtil.applyLayoutTypeface(accountNumberLayout, audioRef)
        AppUtil.applyLayoutTypeface(ifscLayout,  audioRef)
        AppUtil.applyLayoutTypeface(bankNameLayout, audioRef)

        AppUtil.applyLayoutTypeface(branchNameLayout,  audioRef)

        nextButton = rootView?.findViewById<Button>(R.id.btn_sendmoney_add_bene2_next) as Button
        nextButton.typeface =TONDO_BOLD
        nextButton.setOnClickListener(this)
        backButton = rootView?.findViewById<Button>(R.id.btn_sendmoney_add_bene2_back) as Button
        backButton.typeface =TONDO_BOLD
        backButton.setOnClickListener(this)
        ifscLayout.setOnClickListener(this)
        searchIfscView = rootView?.findViewById<TextView>(R.id.tvSearchIfsc) as TextView
        searchIfscView.typeface = audioRef
        searchIfscView.setOnClickListener(this)
        bankNameEditText.setOnClickListener(this)

        rootView?.findViewById<Button>(R.id.btn_sendmoney_add_bene2_next)!!.typeface =TONDO_BOLD

        // Fills the form from the passed block and takes sourceId from it; a fresh
        // beneficiaryToken is generated each time the view is created.
        arguments?.apply {
            if(containsKey("addBeneBlock")) {
                addBeneBlock = this.getParcelable("addBeneBlock") as AddBeneficiaryBlock
                accountNumberLayout?.editText!!.setText(addBeneBlock.beneficiaryType)
                ifscLayout?.editText!!.setText(addBeneBlock.ifscCode)

                bankNameEditText.setText(addBeneBlock.bankName)
                branchNameLayout?.editText!!.setText(addBeneBlock.status)
                sourceId = addBeneBlock.beneficiaryId
                addBeneBlock.beneficiaryToken = AppUtil.generateRandomId()
            }
        }

        // The available-limit line is shown only when the stored limit is non-empty.
        if(AppUtils2.getPreference("sendMoneyAvailableLimit", "").isNotEmpty()){
            rootView?.findViewById<View>(R.id.tv_available_limit)!!.visibility =View.VISIBLE
            rootView?.findViewById<TextView>(R.id.tv_available_limit)!!.text = getString(R.string.availablelimit,AppUtils2.getPreference("sendMoneyAvailableLimit", ""));

        }else{
            rootView?.findViewById<View>(R.id.tv_available_limit)!!.visibility = View.GONE

        }
        // The search box gets its own watcher, created with 0 in place of the IFSC watcher's 1.
        searchBox.addTextChangedListener(PhoneTextWatcher(this, 0))
        bankListView.setOnItemClickListener(itemClickListener)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so events stop once the view is gone.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }
    /**
     * Picking a bank fills and locks the bank name, hides the list, restores the toolbar and shows
     * the form again.
     */
    val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val item: BankListItem = parent.getItemAtPosition(position) as BankListItem
        if (item.name != null) {
            bankNameEditText.setText(item.name)
            bankNameEditText.isEnabled = false
            bankListView!!.visibility = View.GONE
            updateToolbarForBankList()
            scrollContainer.visibility = View.VISIBLE
            searchBox.visibility = View.GONE

            // The bank's default IFSC is filled only when the branch field is empty. The watcher
            // is detached first so this programmatic change does not trigger it.
            if (branchNameLayout?.editText!!.text.toString().isNullOrEmpty()) {
                ifscEditText.removeTextChangedListener(ifscWatcher)
                ifscEditText.setText(item.defaultIfsc)
                ifscEditText.addTextChangedListener(ifscWatcher)
            }

            bankNameEditText.setText(item.name)
            // Clears any filter text left in the search box.
            searchBox.setText("")

        }
    }

    /**
     * Switches the activity toolbar between list mode and form mode, based only on bankListView's
     * current visibility.
     */
    fun updateToolbarForBankList() {
        val supportActionBar = (activity as AppCompatActivity).getSupportActionBar()
        // List mode: white background, a back arrow, the app toolbar layout hidden and the search
        // box shown.
        if (bankListView.visibility === View.VISIBLE) {
            //toolbar setup for bank selection list
            toolbar.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.White))
            val backArrow: Drawable? = ContextCompat.getDrawable(activity!!, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            if (supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(backArrow)
                supportActionBar.setHomeButtonEnabled(true)
            }
            if (appToolbarLayout != null) {
                appToolbarLayout.visibility = View.GONE
            }
            searchBox.visibility = View.VISIBLE
        } else {
            //restore toolbar for main window fragment
            toolbar.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary_color))
            if (supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(null)
                supportActionBar.setHomeButtonEnabled(false)
            }
            appToolbarLayout.visibility = View.VISIBLE
            searchBox.visibility = View.GONE
            searchBox.setText("")
        }
        ((activity as AppCompatActivity).invalidateOptionsMenu())
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
