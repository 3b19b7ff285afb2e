/*
 * Runs the DBT linking step of onboarding: it reads a DbtBlock and an action from its arguments,
 * shows a consent message with a fingerprint prompt, and sends a linking request built from the
 * capture. In "DELINK_AND_LINK" mode it also loads a bank list, either from a same-day cache or
 * from a network Single, and lets the user pick the previous bank in SelectBankActivity; the pick
 * comes back in onActivityResult and reopens the prompt. onFingerprintResult checks location, then
 * the bank choice, then builds a PrevBankResponse and subscribes to the linking Single.
 * Fingerprint errors go to showLinkingFailure, which empties the back stack and shows
 * FragmentResult. onCreate and onCreateView set the lateinit presenter, authenticator and views,
 * so they must run before any click, result or fingerprint callback.
 */
package app.observer2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.Holder
import android.support.v4.media.session.MergedLambdas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.bank.model.PrevBankResponse
import app.ui3.FingerprintCallback
import app.ui3.ValidityCheck
import app.mapper.BankListMapper
import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.dbt.activity.SelectBankActivity
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO.BankItem
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.onboarding.dbtConsent.dto.DbtBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.view.TypefaceTextView
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import app.config.MerchantOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleJust
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleResumeNext
import app.network8.SingleSourceFactory
import app.onboarding.BackConfirmFragment
import app.auth.session.SessionHolder
import java.util.Calendar

class DbtLinkFragment: BackConfirmFragment(), FingerprintCallback, ValidityCheck, View.OnClickListener {

    //Data values
    var dbtAction: String?   = null
    /**
     * Set from the "aadhaarBlock" argument. Most methods dereference it with !!, so the fragment
     * expects that argument to be present.
     */
    var dbtBlock: DbtBlock? = null

    lateinit var fingerprintManager: FingerprintAuthenticator
    /**
     * Created in onCreate. It supplies the bank-list Single and is also wrapped together with the
     * linking request in onFingerprintResult.
     */
    lateinit var linkPresenter: SingleSourceFactory

    //Bank values
    var bankCode: String?   = null
    @JvmField var bankList: ArrayList<BankItem>? = null
    /**
     * Assigned only from a picker result. bankCode keeps its iin, which becomes the previous-bank
     * IIN of the request.
     */
    lateinit var selectedBank: BankItem

    /**
     * Bound only in the DELINK_AND_LINK branch of onCreateView. Code running in any other mode
     * must not read these lateinit views.
     */
    lateinit var bankNameView   : TextView
    lateinit var bankErrorView  : TextView
    lateinit var bankContainer  : View

    /**
     * Stays null unless dbtAction is one of the two known modes. While it is null the fingerprint
     * prompt is never opened.
     */
    var consentMessage: String?   = null

    /**
     * Cleared in onDestroyView.
     */
    @JvmField val disposables = CompositeDisposable()

    /**
     * Always reports ready; nothing on this screen blocks it.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1001, the bank picker started in onClick, is
        // handled. A cancelled pick keeps the earlier choice.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1001 -> {
                        if (data != null) {
                            // The picker returns the chosen BankItem under "key_header".
                            selectedBank = data.getParcelableExtra("key_header") as BankItem
                            bankCode = if(selectedBank.iin != null) selectedBank.iin else null

                            bankNameView.setText("${selectedBank.bankName} (${selectedBank.iin})")
                            bankErrorView.visibility = View.GONE

                            // Reopens the prompt so the user can capture again.
                            // onFingerprintResult returned early while bankCode was still null.
                            if(consentMessage != null) {
                                fingerprintManager.showFingerprint(consentMessage!!, true, this)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        when {
            view.id == R.id.fl_bank_name_container -> {
                val i = Intent(context, SelectBankActivity::class.java)
                val b = Bundle()
                // The list reaches the picker through SelectBankActivity's static DataHolder, not
                // through the intent extras.
                SelectBankActivity.DataHolder.setData(bankList)
                b.putString("key_page_tag", getString(R.string.text_select))
                b.putBoolean("key_enable_search", true)
                b.putBoolean("key_show_group" ,false)
                b.putBoolean("key_show_keyboard", true)

                i.putExtras(b)
                // This request code must match the one checked in onActivityResult.
                startActivityForResult(i, 1001)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

//        Get Bundled Data
        arguments?.let {
            // These keys are the same ones DbtOptionsFragment writes into its bundle.
            this.dbtBlock = it.getParcelable<DbtBlock>("aadhaarBlock")
            this.dbtAction = it.getString("dbtAction")
        }

        linkPresenter = SingleSourceFactory(1)
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_onbrd_dbt_link, container, false)

        // The authenticator shows its UI in fragment_fingerprint_container through the child
        // fragment manager.
        fingerprintManager = FingerprintAuthenticator(childFragmentManager, R.id.fragment_fingerprint_container)


        when(dbtAction) {
            "FIRST_TIME_LINK" -> {
                consentMessage = getString(R.string.first_time_linking_onbrd_consent)
            }

            "DELINK_AND_LINK" -> {
                view.findViewById<View>(R.id.view_dbt_link_apb).visibility = View.VISIBLE

                bankNameView = view.findViewById(R.id.et_bank_name)
                bankErrorView = view.findViewById(R.id.tv_choose_bank_error)
                bankContainer = view.findViewById(R.id.fl_bank_name_container)
                bankContainer.setOnClickListener(this)

                // Use the bank list cached today, else load it
                val cachedList =
                        if(AppUtils2.preferences.getInt("dbtBankListCacheDay", -1) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                            // The stored day is compared with DAY_OF_YEAR, which runs from 1 to
                            // 366. The default of -1 therefore never matches, so a missing cache
                            // always leads to a load.
                            AppUtils2.getCachedBankList() else null

                // A cache hit is wrapped in a SingleJust. Otherwise the presenter's Single runs,
                // and if it fails, SingleResumeNext continues with the Single that
                // BankListMapper(this, 2) returns.
                val bankResult =
                        if (cachedList != null) SingleJust(cachedList)
                        else SingleResumeNext(linkPresenter.createSingle(), BankListMapper(this, 2))

                // SingleDoOnSuccess passes the loaded list to MergedLambdas(this, 3) before the
                // observer sees it. SingleDoOnSubscribe runs MergedLambdas(this, 5) when the
                // subscription starts.
                val bankSource = SingleDoOnSuccess(bankResult, MergedLambdas(this, 3))
                SingleDoOnSubscribe(bankSource, MergedLambdas(this, 5)).subscribe(CallbackObserver(this, 0))

                consentMessage = getString(R.string.dbt_link_apb_onbrd_consent)
            }

            else -> return view
        }

        // Inside run, this is the String, so the callback has to be passed as
        // this@DbtLinkFragment.
        consentMessage?.run {
            fingerprintManager.showFingerprint(consentMessage!!, true, this@DbtLinkFragment)
        }

        // Shows only the last four characters. For identifier "123456789012" with type "a" the
        // label reads "XXXX-XXXX-9012"; any other type adds one more "XXXX-". The identifier must
        // have at least four characters.
        view.findViewById<TypefaceTextView>(R.id.tv_aadhaar_label_value).text = "XXXX-XXXX-${if(dbtBlock!!.userIdentifierType.equals("A", true)) "" else "XXXX-"}${dbtBlock!!.userIdentifier.substring(dbtBlock!!.userIdentifier.length - 4)}"

        return view
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        // Cancels the tracked subscriptions before the view is torn down.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onFingerprintError(errorMessage: String) {
        showLinkingFailure()
    }

    override fun onFingerprintResult(pidData: PIDDataClass) {
        // Location is checked first. Without permission or with location off,
        // initiateLocation(true) is called and nothing is sent.
        if(!PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) || !AppUtil.isLocationEnabled(activity)) {
            initiateLocation(true)
            return
        }
        if (LocationChecks.i() && LocationChecks.j()) {
            // In delink mode a missing bank shows the error and stops here. Picking a bank later
            // reopens the prompt.
            if(dbtAction.equals("DELINK_AND_LINK", true)) {
                if(bankCode == null){
                    bankErrorView.visibility = View.VISIBLE
                    return
                }
            }

            // In FIRST_TIME_LINK mode bankCode is never set, so the request carries a null
            // previous-bank IIN.
            val request = PrevBankResponse().apply {
                setCustomerId(dbtBlock!!.customerId)
                setUserIdentifier(dbtBlock!!.userIdentifier)
                setPrevBankIin(bankCode)
                populateFromPidData(pidData)
                setCustomerType("SBA")
                setUserIdentifierType(dbtBlock!!.userIdentifierType)
                setFeSessionId(SessionHolder.sessionId)
                setVersion(MerchantOptions.versionName)
                setChannelRapp("RAPP")
            }
            // The linking result goes to CallbackObserver(this, 1), while the bank list uses
            // CallbackObserver(this, 0).
            val linkingSource = SingleCreate(Holder(linkPresenter, request, 3))
            SingleDoOnSubscribe(linkingSource, MergedLambdas(this, 5)).subscribe(CallbackObserver(this, 1))
        } else {
            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
        }
    }

    /**
     * Puts the failure text into dbtBlock and passes it as "onboardMsg", together with the
     * customer and reference ids, to FragmentResult.
     */
    fun showLinkingFailure() {
        val message = getString(R.string.apb_failure_dbt_linking, dbtBlock!!.customerId)
        dbtBlock!!.onBoardingResultStr = message
        val fragment = FragmentResult()
        val bundle = Bundle()
        bundle.putInt("whichFragmentToLoad", 10)
        bundle.putInt("code", unsetCode)
        bundle.putString("customerID", dbtBlock!!.customerId)
        bundle.putString("refrenceOnBoard", dbtBlock!!.referenceId)
        bundle.putString("onboardMsg", dbtBlock!!.onBoardingResultStr)
        fragment.arguments = bundle
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole back stack. The
        // result screen is then the only entry, saved under "Result".
        activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity!!.supportFragmentManager.beginTransaction().addToBackStack("Result")
            .replace(R.id.frag_container, fragment).commit()
    }

    companion object {
        /**
         * Sent as "code" by showLinkingFailure.
         */
        const val unsetCode: Int = 0
    }
}
