/*
 * Consent screen for linking or delinking a customer's DBT subsidy account, reached with the
 * customer number, reference token, biometric PID data and the action in its arguments.
 * onCreateView binds views by hand, onViewCreated sets the title, the proceed listener and the
 * request presenter, and the proceed button opens a ConsentDialogFragment only once the
 * declaration checkbox is ticked. The dialog returns the MPIN through onMessage, which builds a
 * ConsentRequestBody, sends it, parses the reply as a LINK_REQUEST response and passes it to a
 * TaskCallback. showErrorResult clears the back stack and shows DbtResultFragment with the error
 * text.
 */
package app.dbt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.binding.ActivityInfoBinding
import app.callbacks3.TaskCallback
import app.network8.SingleSourceFactory
import model.ConsentRequestBody
import io.reactivex.disposables.CompositeDisposable
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ResourceUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R

/**
 * A simple [Fragment] subclass.
 */
class DbtSsfbConsentFragment : BaseEventFragment(), View.OnClickListener, DbtPromptCallback {
    /**
     * Set only in onCreateView; elsewhere it is read through safe calls except where onMessage
     * forces it with !!.
     */
    var binding: ActivityInfoBinding? = null
    var customerMsisdn: String? = null
    var dbtRefToken: String? = null
    var mpin: String? = null
    /**
     * Read from the "PID" argument and sent unchanged in the consent request.
     */
    var pidData: PIDDataClass? = null
    var dbtAction: String? = null
    /**
     * Read from the "lastLinkedBankIIN" argument key; note the capitalised IIN.
     */
    var lastLinkedBankIin: String? = null

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Static so callers outside the fragment can report a failure; logs FAIL, then pops every
         * back-stack entry (null name with POP_BACK_STACK_INCLUSIVE) and replaces the container
         * with the result screen under the "Result" entry. Without an activity nothing is shown.
         */
        @JvmStatic
        fun showErrorResult(frag: DbtSsfbConsentFragment, message: String?) {
            frag.eventClick(FirebaseEventType.FAIL.name)
            val dbtActionString = frag.dbtAction
            val bundle = Bundle()
            bundle.putString("dbtErrorText", message)
            bundle.putString("dbtAction", dbtActionString)
            val resultFragment = DbtResultFragment().apply {
                arguments = bundle
            }
            frag.activity?.let { activity ->
                activity.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                activity.supportFragmentManager.beginTransaction().addToBackStack("Result")
                    .replace(R.id.frag_container, resultFragment).commit()
            }
        }
    }


    var presenter: SingleSourceFactory? = null
    /**
     * Created lazily by showConsentDialog; onDismiss checks isInitialized because it may not exist
     * yet.
     */
    lateinit var dialogFragment: ConsentDialogFragment
    val disposables = CompositeDisposable()
    /**
     * Chooses the request's biometricType: "FID" when true, "FMR,FIR" otherwise; false when the
     * FIDFlag argument is absent.
     */
    var fidFlag = false
    override fun getEventJourneyName(): FirebaseJourneyName {
        // Only FIRST_TIME_LINK and DELINK_AND_LINK count as link journeys; every other action,
        // including a null one, is logged as delink.
        return if (isLinkRequest())
            FirebaseJourneyName.DBT_LINK
        else
            FirebaseJourneyName.DBT_DELINK
    }

    override fun getEventScreenName(): FirebaseScreenName {
        // Link actions report ACTIVE; every other action takes the INACTIVE branch.
        return if (isLinkRequest())
            FirebaseScreenName.ACTIVE
        else if (!isLinkRequest())
            FirebaseScreenName.INACTIVE
        else
            FirebaseScreenName.PENDING

    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_proceed) {
            // The binding's radioGroup stands for the declaration checkbox; when it is unticked or
            // the binding is null, an icon dialog asks the user to tick it and both its listeners
            // just close it.
            if ((binding?.radioGroup as CheckBox?)?.isChecked == true)
                showConsentDialog()
            else {
                DialogUtil.showIconDialog(
                    activity,
                    R.drawable.dbtlogo,
                    false,
                    ResourceUtils.getString(R.string.click_on_the_checkbox_to_ensure_that_your_dbt_subsidy),
                    ResourceUtils.getString(R.string.btn_no),
                    confirmListener,
                    cancelListener
                )
            }
        } else if (v.id == R.id.btn_dbt_ok) {
            // Finishing the activity ends the whole flow, not only this screen.
            eventClick(FirebaseEventType.OK.name)
            activity?.finish()
        }
    }

    val confirmListener = DialogInterface.OnClickListener { dialog, _ ->
        dialog?.dismiss()

    }


    val cancelListener = DialogInterface.OnCancelListener { dialog ->
        dialog?.cancel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            customerMsisdn = bundle.getString("customerMsisdn")
            lastLinkedBankIin = bundle.getString("lastLinkedBankIIN")
            dbtRefToken = bundle.getString("dbtRefToken")
            pidData = bundle.getParcelable("PID")
            dbtAction = bundle.getString("dbtAction")
            bundle.getBoolean("sweepAccountFlag")
            // getBoolean yields false when the key is missing.
            fidFlag = bundle.getBoolean("FIDFlag")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.frag_dbt_ssfb_consent, container, false)
        // id of the first required view that is missing, reported in the exception below
        var missingId = R.id.btn_proceed
        // Each successful lookup moves missingId to the next required view, so the exception names
        // the first one absent; e.g. if the checkbox is missing, missingId is still
        // checkbox_declaration when the chain stops.
        val btnProceed = ViewBindings.findChildViewById<Button>(root, R.id.btn_proceed)
        if (btnProceed != null) {
            missingId = R.id.card_view_finger_print
            val cardViewFingerPrint =
                ViewBindings.findChildViewById<CardView>(root, R.id.card_view_finger_print)
            if (cardViewFingerPrint != null) {
                missingId = R.id.checkbox_declaration
                val checkboxDeclaration =
                    ViewBindings.findChildViewById<CheckBox>(root, R.id.checkbox_declaration)
                if (checkboxDeclaration != null) {
                    missingId = R.id.ll_frag_verify_declaration
                    val llFragVerifyDeclaration =
                        ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_frag_verify_declaration)
                    if (llFragVerifyDeclaration != null) {
                        missingId = R.id.tv_dbt_status_title
                        val tvDbtStatusTitle =
                            ViewBindings.findChildViewById<TextView>(root, R.id.tv_dbt_status_title)
                        if (tvDbtStatusTitle != null) {
                            missingId = R.id.tv_frag_dbt_status_check
                            val tvFragDbtStatusCheck =
                                ViewBindings.findChildViewById<TextView>(root, R.id.tv_frag_dbt_status_check)
                            if (tvFragDbtStatusCheck != null) {
                                missingId = R.id.tv_frag_verify_card_title
                                val tvFragVerifyCardTitle =
                                    ViewBindings.findChildViewById<TextView>(root, R.id.tv_frag_verify_card_title)
                                if (tvFragVerifyCardTitle != null) {
                                    missingId = R.id.tv_frag_verify_declaration
                                    val tvFragVerifyDeclaration =
                                        ViewBindings.findChildViewById<TextView>(root, R.id.tv_frag_verify_declaration)
                                    if (tvFragVerifyDeclaration != null) {
                                        // The layout root must be a ConstraintLayout or this cast
                                        // throws.
                                        val viewBinding =
                                            ActivityInfoBinding(
                                                root as ConstraintLayout,
                                                btnProceed,
                                                cardViewFingerPrint,
                                                checkboxDeclaration,
                                                llFragVerifyDeclaration,
                                                tvDbtStatusTitle,
                                                tvFragDbtStatusCheck,
                                                tvFragVerifyCardTitle,
                                                tvFragVerifyDeclaration,
                                                0
                                            )
                                        binding = viewBinding
                                        return viewBinding.constraintRoot
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(
                    missingId
                )
            )
        )
    }


    override fun onDestroyView() {
        // clear() disposes current subscriptions but leaves the container usable for a later view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A link still in progress gets the link title even though isLinkRequest is false for it.
        if (isLinkRequest() || "DBT_LINK_REQUEST_IN_PROGRESS" == dbtAction) {
            (binding?.txtRadioSelectEnv as TextView?)?.text = ResourceUtils.getString(R.string.dbt_title_link)
        } else {
            (binding?.txtRadioSelectEnv as TextView?)?.text = ResourceUtils.getString(R.string.dbt_title_delink)
        }
        (binding?.nextBtn as Button?)?.setOnClickListener(this)
        // A new presenter is made each time the view is created; onMessage sends nothing while it
        // is null.
        presenter = SingleSourceFactory(0)
    }

    /**
     * Called by the consent dialog with the entered MPIN; the progress indicator is shown before
     * the request is built.
     */
    override fun onMessage(mpin: String) {
        eventClick(FirebaseEventType.SUBMIT.name)
        this.mpin = mpin
        DialogUtil.showProgress(activity)
        presenter?.let {
            val dbtLinkRequest = ConsentRequestBody().apply {
                custMsisdn = customerMsisdn
                lastLinkedBankIin = this@DbtSsfbConsentFragment.lastLinkedBankIin
                dbtRefToken = this@DbtSsfbConsentFragment.dbtRefToken
                pidData = this@DbtSsfbConsentFragment.pidData
                this.mpin = this@DbtSsfbConsentFragment.mpin
                dbtAction = this@DbtSsfbConsentFragment.dbtAction
                // A new random front-end session id is generated for every request.
                feSessionId = AppUtil.generateRandomId()
                if (fidFlag)
                    biometricType = "FID"
                else
                    biometricType = "FMR,FIR"

                // "Y" when the checkbox is ticked, "N" otherwise; the !! requires the binding to
                // be present here.
                sweepAccountFlag = if ((binding?.radioGroup as CheckBox?)?.isChecked!!) "Y" else "N"
            }

            // The raw response is turned into a parsed DBT result tagged LINK_REQUEST before the
            // callback sees it.
            it.DBTLinkRequest(dbtLinkRequest)
                .map { resp ->
                    DbtUtils.parseDbtResponse(
                        DbtParseResp(
                            DBTResponseType.LINK_REQUEST,
                            resp
                        )
                    )
                }
                .subscribe(TaskCallback(this, 5))
        }
    }

    fun isLinkRequest(): Boolean {
        // DBT_LINK_REQUEST_IN_PROGRESS is not counted here, unlike the title choice in
        // onViewCreated.
        return "FIRST_TIME_LINK" == dbtAction || "DELINK_AND_LINK" == dbtAction
    }

    fun showConsentDialog() {
        // The dialog is created once, with this fragment as its target (request code 1) and owner,
        // and reused on later taps.
        if (!::dialogFragment.isInitialized) {
            dialogFragment = ConsentDialogFragment()
            dialogFragment.setTargetFragment(this, 1)
            dialogFragment.owner = this
        }
        // Stops a second add while the dialog is already attached.
        if (dialogFragment.isAdded) return
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.frag_container, dialogFragment)
            ?.commitAllowingStateLoss()

    }


    override fun onDismiss() {
        // Logs CANCEL even when no dialog was ever created.
        eventClick(FirebaseEventType.CANCEL.name)
        if (::dialogFragment.isInitialized) {
            dialogFragment.dismiss()

        }

    }
}
