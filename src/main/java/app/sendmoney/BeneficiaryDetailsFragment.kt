/*
 * Collects and validates a cash remittance beneficiary's name, contact number, optional aadhar
 * number and address, then passes them in an AddBeneficiaryBlock to AddBeneficiaryFragment. The
 * screen opens either with a customer id under sendMoneyCustomerID or with an existing block under
 * addBeneBlock; the block prefills the fields, as when the confirmation screen's Edit button sends
 * it back. onCreateView also shows the cached available limit, or requests it on a background
 * executor when none is cached. The answer arrives as a TxnLimitEvent on the bus registered there
 * and unregistered in onDestroyView.
 */
package app.sendmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.AppUtils2 as PrefUtil
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.Subscribe
import analytics.AnalyticsLogger
import app.config.MerchantOptions
import app.callbacks3.TxnLimitRequest
import app.dto2.CafRequestDTO
import app.event.TxnLimitEvent

/**
 * Fragment collecting the name, contact number, aadhar number and address of a new
 * cash remittance beneficiary.
 */
class BeneficiaryDetailsFragment : BaseEventFragment(), View.OnClickListener {
    lateinit var rootView: View
    lateinit var nameLayout: TextInputLayout
    lateinit var contactLayout: TextInputLayout
    lateinit var aadharLayout: TextInputLayout
    lateinit var addressLayout: TextInputLayout
    lateinit var nextButton: Button
    /**
     * Set from sendMoneyCustomerID or from a passed block's beneficiaryId, and copied into the
     * block's beneficiaryId on Next; it stays null if neither argument is present.
     */
    var customerId: String? = null
    var beneficiaryBlock: AddBeneficiaryBlock? = null
    var name = ""
    var mobileNumber = ""
    var aadharNumber = ""
    var address = ""

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun onClick(v: View) {
        val id = v.id
        // Validation runs as a chain that stops at the first failure, each check showing its own
        // error on its layout: name, then exactly 10 contact characters, then a first digit of 6
        // to 9, then a non-empty address.
        if (id == R.id.btn_sendmoney_add_bene_next) {
            // name field validation
            if (AppUtil.validateNameField(
                    nameLayout,
                    "Enter valid beneficiary name",
                    "Enter beneficiary name"
                )
            ) {
                // contact field validation
                if (AppUtil.validateExactLength(
                        contactLayout,
                        "Enter beneficairy contact number",
                        "Enter 10 digit mobile number",
                        10
                    )
                ) {
                    // Read only after the 10-character check passed. Example: 5123456789 passes
                    // the length check but fails the first-digit check below.
                    mobileNumber = PrefUtil.getInputText(contactLayout)
                    // mobile number must start with 6, 7, 8 or 9
                    if (!mobileNumber.startsWith("6") && !mobileNumber.startsWith("7") && !mobileNumber.startsWith(
                            "8"
                        ) && !mobileNumber.startsWith("9")
                    ) {
                        AppUtil.showLayoutError(contactLayout, "invalid mobile number")
                    } else {
                        /**
                         * a filled in aadhar number is kept only when it has 12 characters
                         */
                        val aadhar = app.collections.unsigned.SharedHelpers.i(aadharLayout)
                        // An empty aadhar field clears aadharNumber. A filled field of
                        // any length other than 12 clears it without showing an error.
                        if (AppUtil.isNotNullOrEmpty(aadhar)) {
                            if (aadhar.length == 12) {
                                aadharNumber = aadhar
                            } else {
                                aadharNumber = ""
                            }
                        } else {
                            aadharNumber = ""
                        }
                        // Address is the last required field, and the block is built only after it
                        // passes, although mobileNumber and aadharNumber have already been updated
                        // by this point.
                        if (AppUtil.validateNotEmpty(addressLayout, "Enter beneficiary address")) {
                            name = app.collections.unsigned.SharedHelpers.i(nameLayout)
                            address = app.collections.unsigned.SharedHelpers.i(addressLayout)
                            val args = Bundle()
                            val fragment: Fragment = AddBeneficiaryFragment()
                            // A block passed in for editing is reused and overwritten, so fields
                            // this screen does not set keep their earlier values.
                            if (beneficiaryBlock == null)
                                beneficiaryBlock = AddBeneficiaryBlock()
                            val eventType = FirebaseEventType.SEND_MONEY_add_bene_next_click
                            AnalyticsLogger.logEvent(eventType.name, Bundle())
                            // These slots are the ones BeneficiaryConfirmFragment reads back: the
                            // contact number goes to accountNumber, the aadhar number to
                            // mobileNumber and the address to customerId.
                            beneficiaryBlock!!.beneficiaryId = customerId
                            beneficiaryBlock!!.beneficiaryName = name
                            beneficiaryBlock!!.mobileNumber = aadharNumber
                            beneficiaryBlock!!.accountNumber = mobileNumber
                            beneficiaryBlock!!.customerId = address
                            // updatedDate carries the newCustFlag argument; arguments without that
                            // key give null, and no arguments at all give the string false.
                            if (arguments != null) {
                                beneficiaryBlock!!.updatedDate = arguments!!.getString("newCustFlag")
                            }
                            else {
                                beneficiaryBlock!!.updatedDate = "false"
                            }
                            args.putParcelable("addBeneBlock", beneficiaryBlock)
                            fragment.setArguments(args)
                            // Unlike BeneficiaryConfirmFragment.replaceFragment, this keeps the
                            // existing back stack, so Back returns to this screen.
                            val transaction = activity!!.supportFragmentManager.beginTransaction()
                            transaction.addToBackStack("Cash Remittance - Add Beneficiary BankDetail")
                            transaction.replace(
                                R.id.frag_container,
                                fragment,
                                "Cash Remittance - Add Beneficiary BankDetail"
                            )
                            transaction.commit()
                        }
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the whole activity window and is not cleared by this fragment.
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
        rootView = inflater.inflate(R.layout.frag_add_beneficiary, container, false)
        // Paired with unregister in onDestroyView, so onTxnLimitFetched receives events only while
        // the view exists.
        MainThreadHolder.bus.register(this)
        // Resizes the window when the keyboard opens, so the lower input fields stay reachable.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        (requireActivity() as APBActivity).setDownBannerVisible(false)
        val screenName = FirebaseScreenName.SendMoney_Add_Bene_First_Screen
        if (screenName.name.length > 0) {
            val mInstance = ApblApplication.appContext
            FirebaseAnalytics.getInstance(mInstance)
                .setCurrentScreen(
                    activity!!,
                    null,
                    screenName.toString()
                )
        }
        val mMedium = AppUtil.getTondoBoldFont(context)
        val mRegular = AppUtil.getTondoRegularFont(context)
        (rootView.findViewById<View>(R.id.tv_frag_sendmoney_add_beneficiary) as TextView).typeface =
            mMedium
        (rootView.findViewById<View>(R.id.tv_frag_sendmoney_add_beneficiary) as TextView).text =
            "Cash Remittance - Add Beneficiary"
        (rootView.findViewById<View>(R.id.btn_sendmoney_add_bene_next) as Button).typeface =
            mMedium
        (rootView.findViewById<View>(R.id.tv_available_limit) as TextView).typeface = mMedium
        nameLayout = rootView.findViewById(R.id.input_layout_add_bene_name)
        contactLayout = rootView.findViewById(R.id.input_layout_bene_contact_number)
        aadharLayout = rootView.findViewById(R.id.input_layout_bene_aadhar_number)
        addressLayout = rootView.findViewById(R.id.input_layout_bene_address)
        AppUtil.applyLayoutTypeface(nameLayout, mRegular)
        AppUtil.applyLayoutTypeface(contactLayout, mRegular)
        AppUtil.applyLayoutTypeface(aadharLayout, mRegular)
        AppUtil.applyLayoutTypeface(addressLayout, mRegular)
        nextButton = rootView.findViewById(R.id.btn_sendmoney_add_bene_next)
        nextButton.typeface = mMedium
        nextButton.setOnClickListener(this)
        val args = arguments
        if (args != null) {
            // When both keys are present, the block's beneficiaryId wins because it is read
            // second.
            if (args.containsKey("sendMoneyCustomerID")) customerId =
                args.getString("sendMoneyCustomerID")
            if (args.containsKey("addBeneBlock")) {
                beneficiaryBlock = args.getParcelable<AddBeneficiaryBlock>("addBeneBlock")
                customerId = beneficiaryBlock!!.beneficiaryId
                // Prefills each field from the same reused block slots that onClick writes on
                // Next.
                nameLayout.editText!!.setText(beneficiaryBlock!!.beneficiaryName)
                contactLayout.editText!!.setText(beneficiaryBlock!!.accountNumber)
                aadharLayout.editText!!.setText(beneficiaryBlock!!.mobileNumber)
                addressLayout.editText!!.setText(beneficiaryBlock!!.customerId)
                AppUtil.hideKeyboardFromActivity(activity)
            }
        }
        // A cached non-empty sendMoneyAvailableLimit is shown directly; otherwise the limit is
        // requested behind a progress dialog that onTxnLimitFetched dismisses.
        if (PrefUtil.getPreference(
                "sendMoneyAvailableLimit",
                ""
            ).length > 0
        ) {
            rootView.findViewById<View>(R.id.tv_available_limit).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.tv_available_limit) as TextView).text =
                getString(
                    R.string.availablelimit,
                    PrefUtil.getPreference("sendMoneyAvailableLimit", "")
                )
        } else {
            val reqobj = CafRequestDTO()
            reqobj.setAppVersion(PrefUtil.getAppVersion(context))
            reqobj.applyCafC2a()
            reqobj.setCustomerId(customerId)
            reqobj.setChannel("RAPP")
            reqobj.setFeSessionId(AppUtil.generateRandomId())
            reqobj.setVer(MerchantOptions.versionName)
            reqobj.setLangId("001")
            DialogUtil.showProgress(context)
            // Submitted on singleExecutor, unlike the cpuExecutor requests in
            // BeneficiaryConfirmFragment.
            ThreadPools.singleExecutor
                .submit(TxnLimitRequest(reqobj))
        }
        // Called on every view creation, whichever limit branch above was taken.
        initiateLocation(true)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
    }

    @Subscribe
    fun onTxnLimitFetched(txnLimitEvent: TxnLimitEvent) {
        // Closes the progress dialog opened in onCreateView; the limit view is hidden for either
        // result code.
        DialogUtil.dismissProgress()
        val apbResponse = txnLimitEvent.response
        if (apbResponse.getCode() == 0) {
            rootView.findViewById<View>(R.id.tv_available_limit).visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.tv_available_limit).visibility = View.GONE
        }
    }
}
