/*
 * Takes a fingerprint or face capture shown in a child container and turns it into a status-check
 * request. It fills that request from arguments read in onViewCreated and runs it on a background
 * executor while a progress dialog and a countdown timer run. The result arrives as a
 * DbtStatusCheckedEvent through the main-thread event bus, registered in onCreateView and
 * unregistered in onDestroyView. A successful response opens the link screen for flow 2000 or 2001
 * in place of the whole back stack. Failures show inline in the fingerprint child or as toasts,
 * and some failures are counted. onViewCreated must run before any capture callback, because it
 * creates mFingerprintHandler and sets the flow, action and customer id that submitAuthRequest
 * force-unwraps.
 */
package app.dbt

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.onboarding.dbtConsent.dto.DbtBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.pridelor.merchant.R
import app.binding.MPinDialogBinding
import app.config.MerchantOptions
import app.onboarding.BackConfirmFragment
import app.api.request4.CreateAuditLogRequest
import app.api.request4.LinkingConsentRequest
import model.DBTStatusRequestDto
import app.ui3.CaptureCallback
import app.ui3.FingerprintCallback
import app.ui3.FingerprintGenericFragment
import app.audit.MitigationRequestBuilder
import app.event.DbtStatusCheckedEvent
import app.observer2.DbtLinkFragment as OnboardingDbtLinkFragment
import text.StringUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as its own fingerprint, face-capture and link callback, so the handler and the capture
 * views report back into this one instance.
 */
class DbtStatusFragment : BackConfirmFragment(), FingerprintCallback, CaptureCallback, DbtCallback {

    /**
     * Created in onViewCreated; the error branches cast its target to FingerprintGenericFragment
     * to write messages, so they need it set first.
     */
    lateinit var mFingerprintHandler: FingerprintAuthenticator
    var dbtBlock: DbtBlock? = null
    /**
     * Holds 2000 or 2001, which decides the arguments that are read, the flow label that is sent
     * and the link screen that follows; a bundle without the key yields 0, which matches neither.
     */
    var dbtFlow: Int? = null
    var customerId: String? = null
    var sweepAccountFlag: Boolean? = null
    var customerMsisdn: String? = null
    var binding: MPinDialogBinding? = null
    var dbtRefToken: String? = null
    /**
     * Counts the failures in the generic branches: while it is below 3 the message goes inline,
     * and from 3 on it goes to a toast.
     */
    var failureCount = 0
    /**
     * Only read in onDBTStatusChecked; a successful response navigates only while this is false.
     */
    var isProcessing = false
    var dbtAction: String? = null
    var callback: DbtSubsidyPromptFragment? = null
    /**
     * Set to true just before every timer.cancel() call in this class.
     */
    var isTimerCancelled = false

    /**
     * Set by whichever capture callback ran last; it chooses the "FID" or "FMR,FIR" request and is
     * passed to applyPidData.
     */
    var isFaceAuth = false



    /**
     * Built with this fragment; started when a request is queued and cancelled when a status event
     * arrives or the view is destroyed.
     */
    val timer = ActionCountDownTimer(this)

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.DBT_LINK

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.STATUS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The secure flag is set on the whole activity window, not just this fragment's view, so
        // screenshots are blocked while the biometric screen is up.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, and the binding below is assembled by hand from child
        // lookups.
        val view = inflater.inflate(R.layout.frag_dbt_status, container, false)
        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The ten views go to the constructor in its parameter order; a missing id throws before
        // the binding exists.
        binding = MPinDialogBinding(
            view as ConstraintLayout,
            requireChild<Button>(R.id.btn_dbt_status_proceed),
            requireChild<CardView>(R.id.cv_dbt_status_aua),
            requireChild<CardView>(R.id.cv_dbt_status_check),
            requireChild<FrameLayout>(R.id.fl_auth_container),
            requireChild<RadioButton>(R.id.radio_frag_dbt_status_no),
            requireChild<RadioButton>(R.id.radio_frag_dbt_status_yes),
            requireChild<RadioGroup>(R.id.rg_frag_dbt_status_check),
            requireChild<TextView>(R.id.tv_dbt_status_title),
            requireChild<TextView>(R.id.tv_frag_dbt_status_check)
        )
        // Registers on each view creation so onDBTStatusChecked gets events; onDestroyView pairs
        // it with an unregister.
        MainThreadHolder.mainThreadConsumer.register(this)
        return binding!!.rootLayout
    }

    companion object {
        /**
         * Maps dbtFlow to the flow string in the request, for example 2001 to "LINK_DELINK";
         * submitAuthRequest force-unwraps the lookup, so only these two keys work.
         */
        val flowLabels = mapOf(
            2000 to "ONBOARDING",
            2001 to "LINK_DELINK"
        )

        /**
         * Status screen of the link/delink flow (2001), with the arguments onCreate reads for it.
         */
        @JvmStatic
        fun newInstance(
            dbtAction: String?, customerMsisdn: String?, customerId: String?,
            sweepAccountFlag: Boolean?, dbtRefToken: String?
        ): DbtStatusFragment {
            // The bundle keys must match the ones onViewCreated reads, including the case of
            // "DbtFlow" and "customerID".
            val fragment = DbtStatusFragment()
            fragment.arguments = Bundle().apply {
                putInt("DbtFlow", 2001)
                putString("dbtAction", dbtAction)
                putString("customerMsisdn", customerMsisdn)
                putString("customerID", customerId)
                putString("dbtRefToken", dbtRefToken)
                // A null sweepAccountFlag throws here, because putBoolean needs a non-null value.
                putBoolean("sweepAccountFlag", sweepAccountFlag!!)
            }
            return fragment
        }
    }



    /**
     * Face path: copies CaptureResponse fields into PIDDataClass positions and sets isFaceAuth
     * first, so the request is built as the "FID" variant.
     */
    override fun onCaptureResult(pidData: CaptureResponse) {
        eventClick(FirebaseEventType.BIOMETRIC_SUCCESS.name)
        isFaceAuth = true
        val pid = PIDDataClass(
            pidData.skey.value,
            pidData.data.value,
            pidData.hmac,
            pidData.deviceInfo.mi,
            pidData.deviceInfo.dpId,
            pidData.deviceInfo.rdsId,
            pidData.deviceInfo.rdsVer,
            pidData.deviceInfo.dc,
            pidData.deviceInfo.mc,
            pidData.deviceInfo.mi,
            pidData.skey.ci,
            "1",
            pidData.data.value,
            "FID"
        )
        verifyAndSubmit(pid)
    }

    /**
     * Skips the status check. It logs an audit record with action DELINK_AND_LINK and opens the
     * link screen with that action, passing empty strings for the two middle arguments.
     */
    override fun onLoading() {
        sendMitigationRequest("DELINK_AND_LINK")
        activity?.let {
            val fragment = DbtLinkFragment.newInstance(
                customerId, customerMsisdn,
                "DELINK_AND_LINK",dbtRefToken,"","",sweepAccountFlag)
            // Pops the top back-stack entry, then adds the link screen under the back-stack name
            // "fingerprint"; the pop and the transaction are queued in this order.
            it.supportFragmentManager.popBackStack()
            it.supportFragmentManager.beginTransaction().addToBackStack(
                "fingerprint"
            ).replace(R.id.frag_container, fragment)
                .commit()
        }
    }

    @Subscribe
    fun onDBTStatusChecked(event: DbtStatusCheckedEvent) {

        // Cancels the timer and hides the progress dialog before looking at the response, so every
        // outcome clears the waiting state that submitAuthRequest set.
        if (timer != null) {
            isTimerCancelled = true
            timer.cancel()
        }
        DialogUtil.dismissProgress()
        AppUtils2.reset()

        val response = event.metaResponse
        when {
            response != null && response.isSuccessful -> {
                // The success branch also shows messageText through the error toast.
                AppUtil.showErrorToast(response.messageText)

                // "CLS_000" and "CLS_001" set the link action; any other code keeps the action
                // read from the arguments.
                when (response.errorCode) {
                    "CLS_000" -> this.dbtAction = "DELINK_AND_LINK"
                    "CLS_001" -> this.dbtAction = "FIRST_TIME_LINK"
                }

                if (!isProcessing) {
                    // Flow 2000 builds the onboarding link fragment carrying the block and the
                    // action. Flow 2001 uses DbtLinkFragment.newInstance with nulls in the two
                    // middle arguments. Any other flow gives null.
                    val targetFragment = when {
                        dbtFlow == 2000 -> {
                            val block = dbtBlock
                            val action = dbtAction
                            OnboardingDbtLinkFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable("aadhaarBlock", block)
                                    putString("dbtAction", action)
                                }
                            }
                        }

                        dbtFlow == 2001 -> {
                            DbtLinkFragment.newInstance(
                                customerId, customerMsisdn, dbtAction, dbtRefToken, null, null, sweepAccountFlag
                            )
                        }

                        else -> null
                    }

                    // Clears the entire back stack inclusively. It then adds the target with
                    // "backRestrictFragmentsTag" as both back-stack name and fragment tag, so the
                    // link screen becomes the only entry. targetFragment is unwrapped, so dbtFlow
                    // must be 2000 or 2001 here.
                    activity?.let { act ->
                        act.supportFragmentManager.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                        val transaction = act.supportFragmentManager.beginTransaction()
                        transaction.addToBackStack("backRestrictFragmentsTag")
                        transaction.replace(
                            R.id.frag_container,
                            targetFragment!!,
                            "backRestrictFragmentsTag"
                        )
                        transaction.commit()
                    }
                }
            }

            response != null -> {
                if (!StringUtils.isEmpty(response.errorCode)) {
                    // "CLS_U3" and "CLS_UG" go to the handler's attempts-left display. "CLS_100"
                    // and "CLS_101" show inline without counting. Every other code is counted.
                    when (response.errorCode) {
                        "CLS_U3",
                        "CLS_UG" -> {
                            mFingerprintHandler.showAttemptsLeft(response.messageText, this)
                        }
                        "CLS_100", "CLS_101"-> {
                            val msg = response.messageText
                            // Assumes the handler's current target is a
                            // FingerprintGenericFragment; the same cast recurs in every
                            // inline-error branch.
                            val fpFragment = mFingerprintHandler.target as FingerprintGenericFragment
                            fpFragment.errorText.text = msg
                            fpFragment.errorText.visibility = View.VISIBLE
                        }
                        else -> {
                            // Example: with failureCount at 2, a third counted failure makes it 3,
                            // 3 < 3 is false, and the message becomes a toast.
                            failureCount += 1
                            if (failureCount < 3) {
                                val msg = response.messageText
                                val fpFragment = mFingerprintHandler.target as FingerprintGenericFragment
                                fpFragment.errorText.text = msg
                                fpFragment.errorText.visibility = View.VISIBLE
                            } else {
                                AppUtil.showErrorToast(response.messageText)
                            }
                        }
                    }
                } else {
                    // A response with an empty error code only toasts and does not add to
                    // failureCount.
                    AppUtil.showErrorToast(response.messageText)
                }
            }

            else -> {
                // A null response counts as a failure and shows the generic string.
                failureCount += 1
                if (failureCount < 3) {
                    val msg = getString(R.string.something_went_wrong)
                    val fpFragment = mFingerprintHandler.target as FingerprintGenericFragment
                    fpFragment.errorText.text = msg
                    fpFragment.errorText.visibility = View.VISIBLE
                } else {
                    AppUtil.showErrorToast(getString(R.string.something_went_wrong))
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering and cancelling the timer stop late events or ticks from reaching this
        // fragment after its views are gone.
        MainThreadHolder.mainThreadConsumer.unregister(this)
        if (timer != null) {
            isTimerCancelled = true
            timer.cancel()
        }
        // Cleared here, so the binding!! uses in callbacks depend on the view still existing.
        binding = null
    }

    override fun onFingerprintError(message: String) {
        // Reverses the visibility set in onViewCreated, hiding transitionLayout and showing
        // cancelButton. Setting failureCount to 3 sends any later counted failure straight to a
        // toast, since 4 < 3 is false.
        eventClick(FirebaseEventType.BIOMETRIC_FAIL.name)
        Toast.makeText(
            context,
            getString(R.string.apb_dbt_status_error_proceed),
            Toast.LENGTH_SHORT
        ).show()
        binding!!.transitionLayout.isVisible = false
        binding!!.cancelButton.isVisible = true
        failureCount = 3
    }

    override fun onFingerprintResult(pidData: PIDDataClass) {
        // Fingerprint path: clears isFaceAuth so the "FMR,FIR" request variant is built.
        isFaceAuth = false
        eventClick(FirebaseEventType.BIOMETRIC_SUCCESS.name)
        verifyAndSubmit(pidData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hosts the capture UI in fl_auth_container through childFragmentManager, and passes this
        // as both callbacks.
        mFingerprintHandler = FingerprintAuthenticator(childFragmentManager, R.id.fl_auth_container)
        mFingerprintHandler.showFingerprintDialog(
            getString(R.string.apb_dbt_status_auth_title_txt),
            this,
            this
        )

        binding!!.transitionLayout.isVisible = true
        binding!!.cancelButton.isVisible = false

        // Is null if there are no arguments and 0 if the key is missing.
        dbtFlow = arguments?.getInt("DbtFlow")
        dbtAction = arguments?.getString("dbtAction")

        // In flow 2000 only customerId comes from the block, so msisdn, ref token and sweep flag
        // stay null. In flow 2001 each value comes from its own key.
        if (dbtFlow == 2000) {
            dbtBlock = arguments?.getParcelable<DbtBlock>("aadhaarBlock")
            customerId = dbtBlock?.customerId
        } else if (dbtFlow == 2001) {
            customerId = arguments?.getString("customerID")
            customerMsisdn = arguments?.getString("customerMsisdn")
            dbtRefToken = arguments?.getString("dbtRefToken")
            sweepAccountFlag = arguments?.getBoolean("sweepAccountFlag")
        }

    }

    fun verifyAndSubmit(pidData: PIDDataClass) {
        try {
            // Needs location permission granted and location enabled. If either fails,
            // initiateLocation(true) runs and this capture is not submitted.
            if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(
                    activity
                )
            ) {
                // Both LocationChecks calls must pass before submitting; otherwise an error dialog
                // appears and nothing is sent.
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    submitAuthRequest(pidData)
                    // Logged only after submitAuthRequest returned without throwing.
                    eventClick(FirebaseEventType.PROCEED.name)
                } else {
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            } else {
                initiateLocation(true)
            }
        } catch (e: Exception) {
            val msg = getString(R.string.something_went_wrong)
            val fpFragment = mFingerprintHandler.target as FingerprintGenericFragment
            fpFragment.errorText.text = msg
            fpFragment.errorText.visibility = View.VISIBLE
        }
    }

    fun submitAuthRequest(pidData: PIDDataClass) {

        // Fixed at true, so consentValue and dbtAuaValue are both "Y".
        val checkAuaAgreement = true
        val consentValue = if (checkAuaAgreement) "Y" else "N"
        val dbtAuaValue = if (checkAuaAgreement) "Y" else "N"

        // The two variants differ only in the first argument. Both need dbtAction and customerId
        // set and dbtFlow in flowLabels, or they throw into verifyAndSubmit's catch.
        val requestDto = if (isFaceAuth) {
            model.DBTStatusRequestDto(
                "FID",
                consentValue,
                dbtAuaValue,
                dbtAction!!,
                flowLabels[dbtFlow]!!,
                customerId!!,
                AppUtil.sessionId(),
                MerchantOptions.DEFAULT_VERSION
            )
        } else {
            model.DBTStatusRequestDto(
                "FMR,FIR",
                consentValue,
                dbtAuaValue,
                dbtAction!!,
                flowLabels[dbtFlow]!!,
                customerId!!,
                AppUtil.sessionId(),
                MerchantOptions.DEFAULT_VERSION
            )
        }

        // The onboarding flow adds the user identifier and its type from the block; both must be
        // non-null.
        if (dbtFlow == 2000) {
            requestDto.setUserIdentifier(dbtBlock?.userIdentifier!!, dbtBlock?.userIdentifierType!!)
        }

        requestDto.applyPidData(pidData, isFaceAuth)

        // The progress dialog and timer start before the request is queued, and only
        // onDBTStatusChecked or onDestroyView clears them.
        DialogUtil.showProgress(context)
        timer.start()
        // Queued on the executor; this method returns without waiting for the request.
        ThreadPools.singleExecutor.submit(LinkingConsentRequest(requestDto))
    }

    /**
     * Builds an audit record from msisdn, session, ref token and the given action, then sets the
     * screen name after applyDefaults. In flow 2000 the msisdn and ref token are never read from
     * arguments, so they go in as null.
     */
    fun sendMitigationRequest(status: String) {
        val mitigateRequestBuilder = MitigationRequestBuilder()
        mitigateRequestBuilder.setCustomerMsisdn(customerMsisdn)
        mitigateRequestBuilder.setSessionId(AppUtil.sessionId())
        mitigateRequestBuilder.setDbtRefToken(dbtRefToken)
        mitigateRequestBuilder.setAction(status)
        mitigateRequestBuilder.applyDefaults()
        mitigateRequestBuilder.setScreenName("MITIGATION_SCREEN")
        ThreadPools.singleExecutor.submit(CreateAuditLogRequest(mitigateRequestBuilder))
    }

    /**
     * Does the same as onLoading but uses the action FIRST_TIME_LINK for both the audit record and
     * the link screen.
     */
    override fun onComplete() {
        sendMitigationRequest("FIRST_TIME_LINK")
        activity?.let {
            val fragment = DbtLinkFragment.newInstance(
                customerId, customerMsisdn,
                "FIRST_TIME_LINK",dbtRefToken,"","",sweepAccountFlag)
            it.supportFragmentManager.popBackStack()
            it.supportFragmentManager.beginTransaction().addToBackStack(
                "fingerprint"
            ).replace(R.id.frag_container, fragment)
                .commit()
        }
    }

}
