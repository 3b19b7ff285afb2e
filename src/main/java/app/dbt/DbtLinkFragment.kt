/*
 * Runs the consent and biometric step of a DBT link or delink action. onCreate reads the customer,
 * action, token, last linked bank and sweep flag from the arguments that newInstance builds.
 * onCreateView picks the consent text and visible card for the action. For DELINK_AND_LINK it
 * loads a bank list; for the other handled actions it opens the fingerprint dialog at once. A
 * fingerprint result or face capture stores the PID data and biometric type, then
 * startBiometricFlow runs. For a sweep-account link it forwards everything to
 * DbtSsfbConsentFragment; otherwise it shows ConsentDialogFragment, and onMessage sends the
 * consent request. A wrong bank pick is audited and ends in DbtResultFragment through showFailure.
 */
package app.dbt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.api.request4.CreateAuditLogRequest
import app.ui3.CaptureCallback
import app.ui3.FingerprintCallback
import app.audit.MitigationRequestBuilder
import app.mapper.BankListMapper
import app.network8.SingleObserverBinder
import app.network8.SingleSourceFactory
import model.ConsentRequestBody
import app.onboarding.BackConfirmFragment
import io.reactivex.disposables.CompositeDisposable
import reactive.DeferredResult
import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dbt.activity.SelectBankActivity
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.pridelor.merchant.R
import java.util.Calendar

class DbtLinkFragment : BackConfirmFragment(), FingerprintCallback, DbtPromptCallback,
    View.OnClickListener, CaptureCallback {
    /**
     * Read from arguments. It is sent in the consent request and the audit request, and forwarded
     * to DbtSsfbConsentFragment.
     */
    var customerMsisdn: String? = null
    /**
     * Shown as the account number and formatted into two consent texts. DbtDetailsFragment passes
     * null here.
     */
    var customerId: String? = null
    @JvmField var dbtAction: String? = null
    /**
     * DbtDetailsFragment passes null here; the value is copied into the consent, audit and
     * forwarded requests as it is.
     */
    var dbtRefToken: String? = null
    var lastLinkedBankName: String? = null
    /**
     * Chosen per action in onCreateView. It is reused when the dialog reopens after a bank pick,
     * and stays null for actions with no branch.
     */
    var consentText: String? = null
    lateinit var fingerprintHelper: FingerprintAuthenticator
    lateinit var dbtPresenter: SingleSourceFactory
    lateinit var accountNumberInput: EditText
    @JvmField val disposables = CompositeDisposable()
    /**
     * Holds the last message passed to onMessage, which the consent request sends as its mpin.
     */
    var fingerprintXml: String? = null
    var titleView: TextView? = null
    /**
     * Handed to SelectBankActivity through its static DataHolder when the bank row is tapped.
     */
    @JvmField var bankList: ArrayList<GetBankListDBTResponseDTO.BankItem>? = null
    /**
     * Starts as the last linked IIN from arguments and is replaced by a valid bank pick. For
     * example, if the last linked IIN is A and the user picks B, the consent request sends B as
     * lastLinkedBankIin.
     */
    var bankIin: String? = null
    lateinit var bankNameView: TextView
    lateinit var bankNameContainer: View
    var pidData: PIDDataClass? = null
    /**
     * Read with getBoolean, which gives false when the key is missing. startBiometricFlow unwraps
     * it with !!, so the fragment must have arguments.
     */
    var sweepAccountFlag: Boolean? = null
    var selectedBank: GetBankListDBTResponseDTO.BankItem? = null
    /**
     * Created lazily in startBiometricFlow and reused after that. onDismiss expects it to exist.
     */
    @JvmField var fingerprintDialog: ConsentDialogFragment? = null
    /**
     * True after a face capture and false after a fingerprint. It picks biometricType "FID" or
     * "FMR,FIR" and is forwarded as FIDFlag.
     */
    var fidFlag = false

    companion object {
        @JvmStatic
        fun newInstance(
            customerMsisdn: String?, customerId: String?,
            dbtAction: String?, dbtRefToken: String?, lastLinkedBank: String?, bankIin: String?,
            sweepAccountFlag: Boolean?
        ): DbtLinkFragment {
            val fragment = DbtLinkFragment()
            val args = Bundle().apply {
                putString("customerMsisdn", customerMsisdn)
                putString("customerID", customerId)
                putString("dbtAction", dbtAction)
                putString("dbtRefToken", dbtRefToken)
                putString("lastLinkedBankName", lastLinkedBank)
                putString("lastLinkedBankIIN", bankIin)
                // The !! means callers must pass a non-null sweepAccountFlag, or newInstance
                // throws.
                putBoolean("sweepAccountFlag", sweepAccountFlag!!)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The result must be non-null. deviceInfo.mi and data.value each fill two constructor
     * positions, alongside the literals "2" and "FID".
     */
    override fun onCaptureResult(result: CaptureResponse?) {
        eventClick(FirebaseEventType.BIOMETRIC_SUCCESS.name)
        fidFlag = true
        pidData = PIDDataClass(
            result!!.skey.value,
            result.data.value,
            result.hmac,
            result.deviceInfo.mi,
            result.deviceInfo.dpId,
            result.deviceInfo.rdsId,
            result.deviceInfo.rdsVer,
            result.deviceInfo.dc,
            result.deviceInfo.mc,
            result.deviceInfo.mi,
            result.skey.ci,
            "2",
            result.data.value,
            "FID"
        )
        startBiometricFlow()
    }

    /**
     * Each call builds a fresh request with a new feSessionId. The request goes through
     * SingleObserverBinder index 0 and observer DbtDelinkObserver index 1; the bank-list load uses
     * observer index 0.
     */
    override fun onMessage(message: String?) {
        eventClick(FirebaseEventType.SUBMIT.name)
        fingerprintXml = message
        DialogUtil.showProgress(activity)
        val request = ConsentRequestBody()
        request.custMsisdn = customerMsisdn
        request.lastLinkedBankIin = bankIin
        request.dbtRefToken = dbtRefToken
        request.pidData = pidData
        request.mpin = fingerprintXml
        request.dbtAction = dbtAction
        request.feSessionId = AppUtil.generateRandomId()
        if (fidFlag) {
            request.biometricType = "FID"
        } else {
            request.biometricType = "FMR,FIR"
        }
        val single = io.reactivex.internal.operators.single.SingleCreate(
            SingleObserverBinder(dbtPresenter, request, 0)
        )
        io.reactivex.internal.operators.single.SingleDoOnSubscribe(
            single, android.support.v4.media.session.MergedLambdas(this, 2)
        ).subscribe(DbtDelinkObserver(this, 1))
    }

    /**
     * The three link actions map to DBT_LINK; everything else, including null, maps to DBT_DELINK.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return if (isLinkAction()) {
            FirebaseJourneyName.DBT_LINK
        } else {
            FirebaseJourneyName.DBT_DELINK
        }
    }

    /**
     * UNIFIED_LINK, DELINK and null all fall through to CONSENT_NO_BANK.
     */
    override fun getEventScreenName(): FirebaseScreenName {
        return if ("FIRST_TIME_LINK" == dbtAction) {
            FirebaseScreenName.CONSENT_FIRST
        } else if ("DELINK_AND_LINK" == dbtAction) {
            FirebaseScreenName.CONSENT_REPLACE
        } else if ("DO_NOT_WANT_DBT_IN_APB" == dbtAction) {
            FirebaseScreenName.CONSENT_APB
        } else if ("DO_NOT_WANT_DBT_IN_ANY_BANK" == dbtAction) {
            FirebaseScreenName.CONSENT_OTHER_BANK
        } else {
            FirebaseScreenName.CONSENT_NO_BANK
        }
    }

    /**
     * Only RESULT_OK with request code 1001 and non-null data is handled as a bank pick. A non-OK
     * result with code 1 restarts the location prompt. An OK result with code 1 does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null) {
                    val isWrongSelection =
                        data.getBooleanExtra("key_wrong_bank_selection", false)
                    // A wrong pick updates selectedBank but not bankIin or the shown name. The
                    // audit request is submitted to ThreadPools.executor without waiting, and the
                    // failure screen follows immediately.
                    if (isWrongSelection) {
                        // set value from result and show error message..
                        val bankItem: GetBankListDBTResponseDTO.BankItem? =
                            data.getParcelableExtra("key_header")
                        selectedBank = bankItem
                        val selectedBankIIN = bankItem!!.getIin()
                        val selectedBankName = bankItem.getBankName()
                        // request built..
                        val mitigationRequestBuilder = MitigationRequestBuilder()
                        mitigationRequestBuilder.setCustomerMsisdn(customerMsisdn)
                        mitigationRequestBuilder.setSelectedBankIin(selectedBankIIN)
                        mitigationRequestBuilder.setSelectedBankName(selectedBankName)
                        // The audit reports the last linked bank from the original arguments, not
                        // bankIin, which a picked bank may have replaced. This needs arguments to
                        // be non-null.
                        mitigationRequestBuilder.setLastLinkedBankIin(arguments!!.getString("lastLinkedBankIIN"))
                        mitigationRequestBuilder.setLastLinkedBankName(arguments!!.getString("lastLinkedBankName"))
                        mitigationRequestBuilder.setSessionId(AppUtil.generateRandomId())
                        mitigationRequestBuilder.setDbtRefToken(dbtRefToken)
                        mitigationRequestBuilder.applyDefaults()
                        mitigationRequestBuilder.setReason("WRONG_BANK_SELECTED")
                        // calling api..
                        ThreadPools.executor
                            .submit(CreateAuditLogRequest(mitigationRequestBuilder))
                        showFailure(ResourceUtils.getString(R.string.dbt_wrong_bank_name_error_message))
                    } else {
                        // For example, a bank named "Alpha" with IIN "123456" is shown as "Alpha
                        // (123456)". For DELINK_AND_LINK this is the only place the fingerprint
                        // dialog opens, since onCreateView returns before showing it.
                        val bankItem: GetBankListDBTResponseDTO.BankItem? =
                            data.getParcelableExtra("key_header")
                        selectedBank = bankItem
                        bankIin = bankItem!!.getIin()
                        val bankName =
                            bankItem.getBankName().toString() + " (" + bankItem.getIin() + ")"
                        bankNameView.text = bankName
                        // after updating the selected bank
                        fingerprintHelper.showFingerprintDialog(consentText, this, this)
                    }
                }
            }
        } else if (requestCode == 1) {
            initiateLocation(true)
        }
    }

    override fun onClick(view: View?) {
        // The bank row's click listener is set only in the DELINK_AND_LINK branch, so a request
        // with code 1001 can only start from that screen.
        if (view?.id == R.id.fl_bank_name_container) {
            val intent = Intent(context, SelectBankActivity::class.java)
            val bundle = Bundle()
            // The list goes through a static holder instead of the intent and must be set before
            // the activity starts.
            SelectBankActivity.DataHolder.setData(bankList)
            bundle.putString("key_page_tag", getString(R.string.text_select))
            bundle.putBoolean("key_enable_search", true)
            bundle.putBoolean("key_show_group", false)
            bundle.putBoolean("key_show_keyboard", true)
            bundle.putString("key_last_linked_bank_name", lastLinkedBankName)
            // This passes the last linked IIN from the original arguments, since bankIin may
            // already hold a picked bank's IIN.
            bundle.putString("key_last_linked_bank_iin", arguments?.getString("lastLinkedBankIIN"))
            intent.putExtras(bundle)
            // 1001 is the code onActivityResult checks for a bank pick.
            startActivityForResult(intent, 1001)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE covers the whole host window during consent and biometric capture, and
        // nothing here clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        if (arguments != null) {
            customerMsisdn = arguments?.getString("customerMsisdn")
            customerId = arguments?.getString("customerID")
            dbtAction = arguments?.getString("dbtAction")
            dbtRefToken = arguments?.getString("dbtRefToken")
            lastLinkedBankName = arguments?.getString("lastLinkedBankName")
            // bankIin starts as the last linked IIN; onActivityResult may later replace it with
            // the picked bank's IIN.
            bankIin = arguments?.getString("lastLinkedBankIIN")
            sweepAccountFlag = arguments?.getBoolean("sweepAccountFlag")
        }
        // A new SingleSourceFactory is built on every onCreate.
        dbtPresenter = SingleSourceFactory(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_dbt_link, container, false)
        titleView = view.findViewById(R.id.tv_frag_dbt_title)
        if (isLinkAction()) {
            titleView?.text = ResourceUtils.getString(R.string.dbt_title_link)
        } else {
            titleView?.text = ResourceUtils.getString(R.string.dbt_title_delink)
        }
        // Must be created here before any showFingerprintDialog call, including the later one in
        // onActivityResult.
        fingerprintHelper = FingerprintAuthenticator(
            childFragmentManager,
            R.id.fragment_fingerprint_container
        )
        // DO_NOT_WANT_DBT_IN_ANY_BANK and DO_NOT_WANT_DBT_IN_APB only set text and show no card.
        // Any other action, such as UNIFIED_LINK or null, returns without a dialog and leaves
        // consentText null.
        when (dbtAction) {
            "DO_NOT_WANT_DBT_IN_ANY_BANK" -> {
                consentText =
                    getString(R.string.dbt_no_bank_account_linked_consent, customerId)
            }
            "DELINK_AND_LINK" -> {
                // bankNameView and bankNameContainer are set only in this branch.
                // onActivityResult's valid-pick path writes bankNameView, which depends on this
                // branch having run.
                val cardView: CardView = view.findViewById(R.id.view_dbt_link_apb)
                cardView.visibility = View.VISIBLE
                bankNameView = view.findViewById(R.id.et_bank_name)
                bankNameContainer = view.findViewById(R.id.fl_bank_name_container)
                bankNameContainer.setOnClickListener(this)
                // reuse the bank list cached today, otherwise fetch it
                val cachedList = if (AppUtils2.preferences.getInt("dbtBankListCacheDay", -1) ==
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                ) {
                    AppUtils2.getCachedBankList()
                } else {
                    null
                }
                // A cached list is wrapped as SingleJust. Otherwise dbtPresenter.createSingle() is
                // wrapped in SingleResumeNext with BankListMapper.
                val bankListSource: DeferredResult = if (cachedList != null) {
                    io.reactivex.internal.operators.single.SingleJust<Any>(cachedList)
                } else {
                    io.reactivex.internal.operators.single.SingleResumeNext(
                        dbtPresenter.createSingle(), BankListMapper(this, 0)
                    )
                }
                // The success hook is MergedLambdas index 6. The subscribe hook uses index 2, the
                // same index onMessage uses.
                val bankListSingle = io.reactivex.internal.operators.single.SingleDoOnSuccess(
                    bankListSource, android.support.v4.media.session.MergedLambdas(this, 6)
                )
                io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    bankListSingle, android.support.v4.media.session.MergedLambdas(this, 2)
                ).subscribe(DbtDelinkObserver(this, 0))
                consentText = getString(R.string.dbt_link_apb_consent)
                // Returns before the shared showFingerprintDialog call, so consent waits until a
                // bank is picked.
                return view
            }
            "DO_NOT_WANT_DBT_IN_APB" -> {
                consentText = getString(R.string.dbt_other_bank_account_linked_consent, customerId)
            }
            "FIRST_TIME_LINK" -> {
                val cardView: CardView = view.findViewById(R.id.view_dbt_link_first)
                cardView.visibility = View.VISIBLE
                val accountText: TextView = view.findViewById(R.id.tv_account_num_text)
                accountText.text = customerId
                accountNumberInput = view.findViewById(R.id.et_dbt_apb_acc_no)
                // The account field is prefilled with customerId and disabled, so the user cannot
                // edit it.
                accountNumberInput.setText(customerId)
                accountNumberInput.isEnabled = false
                consentText = getString(R.string.first_time_linking_consent)
            }
            "DELINK" -> {
                // DELINK reuses the first-time-link card and swaps its label to delinking_label.
                val cardView: CardView = view.findViewById(R.id.view_dbt_link_first)
                cardView.visibility = View.VISIBLE
                val accountText: TextView = view.findViewById(R.id.tv_account_num_text)
                accountText.text = customerId
                val linkingText: TextView = view.findViewById(R.id.tv_first_time_lnk)
                linkingText.text = getString(R.string.delinking_label)
                accountNumberInput = view.findViewById(R.id.et_dbt_apb_acc_no)
                accountNumberInput.setText(customerId)
                accountNumberInput.isEnabled = false
                consentText = getString(R.string.delinking_consent)
            }
            else -> return view
        }
        // Reached by FIRST_TIME_LINK, DELINK and the two DO_NOT_WANT actions.
        fingerprintHelper.showFingerprintDialog(consentText, this, this)
        return view
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Errors are ignored: no state changes and no message is shown.
     */
    override fun onFingerprintError(error: String?) {}

    override fun onFingerprintResult(pidData: PIDDataClass?) {
        // fidFlag is reset so that an earlier face capture does not mark this fingerprint result
        // as "FID".
        fidFlag = false
        this.pidData = pidData
        startBiometricFlow()
    }

    fun isLinkAction(): Boolean {
        return ("FIRST_TIME_LINK" == dbtAction ||
                "DELINK_AND_LINK" == dbtAction || "UNIFIED_LINK" == dbtAction)
    }

    fun startBiometricFlow() {
        // Without permission or with location off, initiateLocation(true) runs and the flow stops.
        // The PID data stays in pidData.
        if (!PermissionUtils.hasPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) || !AppUtil.isLocationEnabled(activity)
        ) {
            initiateLocation(true)
            return
        }
        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
            // For a sweep-account link, the PID data and FIDFlag go to DbtSsfbConsentFragment and no
            // request is sent here. Otherwise a single mPIN dialog is created once and
            // reused.
            if (sweepAccountFlag!! && isLinkAction()) {
                val fragment: Fragment = DbtSsfbConsentFragment()
                val bundle = Bundle()
                bundle.putString("customerMsisdn", customerMsisdn)
                bundle.putString("lastLinkedBankIIN", bankIin)
                bundle.putString("dbtRefToken", dbtRefToken)
                bundle.putParcelable("PID", pidData)
                bundle.putString("dbtAction", dbtAction)
                bundle.putBoolean("sweepAccountFlag", sweepAccountFlag!!)
                bundle.putBoolean("FIDFlag", fidFlag)
                fragment.arguments = bundle
                // As on the details screen, the top back-stack entry is dropped and the consent
                // screen replaces it under "fingerprint".
                requireActivity().supportFragmentManager.popBackStack()
                requireActivity().supportFragmentManager.beginTransaction()
                    .addToBackStack("fingerprint").replace(R.id.frag_container, fragment)
                    .commit()
            } else {
                if (fingerprintDialog == null) {
                    fingerprintDialog = ConsentDialogFragment()
                    // Request code 1 is the same code that onActivityResult answers with
                    // initiateLocation(true) when the result is not RESULT_OK.
                    fingerprintDialog!!.setTargetFragment(this, 1)
                    fingerprintDialog!!.owner = this
                }
                // The dialog is added on top of this fragment rather than replacing it, so this
                // fragment stays underneath to receive onMessage and onDismiss.
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.frag_container, fingerprintDialog!!).commitAllowingStateLoss()
            }
        } else {
            AppUtil.showErrorDialog(
                context,
                getString(R.string.latlon_not_match)
            )
        }
    }

    /**
     * Requires that startBiometricFlow has already created the dialog. It dismisses the dialog,
     * then goes back one step through the activity.
     */
    override fun onDismiss() {
        eventClick(FirebaseEventType.CANCEL.name)
        fingerprintDialog!!.dismiss()
        requireActivity().onBackPressed()
    }

    fun showFailure(message: String?) {
        eventClick(FirebaseEventType.FAIL.name)
        val fragment: Fragment = DbtResultFragment().apply {
            arguments = Bundle().apply {
                putString("dbtErrorText", message)
                putString("dbtAction", dbtAction)
            }
        }
        // Clears the whole back stack before showing the result, so back from DbtResultFragment
        // does not return into this flow.
        requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack("Result")
            .replace(R.id.frag_container, fragment).commit()
    }
}
