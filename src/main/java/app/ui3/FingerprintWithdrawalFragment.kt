/*
 * Runs the Aadhaar fingerprint step of a cash withdrawal and shows its outcome. onCreate reads the
 * arguments and connects the view model's LiveData to bus events. onCreateView registers with
 * MainThreadHolder and starts fingerprint capture, choosing the sweep declaration when
 * sweepInAmount is positive. A captured fingerprint either submits the withdrawal through the view
 * model or, without sweep, queues a TimestampTask. The @Subscribe handlers turn the resulting
 * events into a retry prompt or a FragmentResult screen that replaces the whole back stack. Events
 * are delivered only between onCreateView and onDestroyView, while the fragment is registered.
 */
package app.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import app.events.RetTransactionEvent
import app.events.TimeStampEvent
import app.request6.TimestampTask
import app.util.CommonUtils2
import app.viewmodel.WithdrawalViewModel
import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R

class FingerprintWithdrawalFragment : Fragment(), FingerprintResultListener {


    private val tag = "FragmentFingerprintWithdrawal"

    var amount: String? = null
    var customerId: String? = null

    /**
     * Parsed as a number in onCreateView. Any value above zero turns on the sweep path.
     */
    var sweepInAmount: String? = null

    /**
     * Set only in onCreateView. It chooses both the declaration text and what onFingerprintResult
     * submits.
     */
    var sweepEnabled = false

    var fragmentView: View? = null

    lateinit var progressHelper: FingerprintAuthenticator

    lateinit var viewModel: WithdrawalViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = requireActivity()
        // block screenshots of this screen
        hostActivity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        if (arguments != null) {
            amount = requireArguments().getString("amount")
            requireArguments().getString("charges")
            customerId = requireArguments().getString("customerID")
            sweepInAmount = requireArguments().getString("sweepInAmount")
        }

        // The view model is scoped to this fragment, so its LiveData survives view recreation.
        viewModel = ViewModelProvider(this).get(
            WithdrawalViewModel::class.java
        )
        // timestampResult is nullable; when it is null no observer is attached. Both observers use
        // the fragment's lifecycle, not the view's, and they only forward results as bus events.
        viewModel.timestampResult?.observe(this, Observer {
            DialogUtil.dismissProgress()
            MainThreadHolder.postEvent(TimeStampEvent(it))
        })

        viewModel.transactionResult.observe(this,
            Observer {
                DialogUtil.dismissProgress()
                MainThreadHolder.postEvent(
                    RetTransactionEvent(
                        it
                    )
                )
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.frag_fingerprint_withdrawal, container, false)
        MainThreadHolder.register(this)
        val font = AppUtil.getTondoBoldFont(context)
        fragmentView!!.findViewById<TextView>(R.id.tv_frag_withdraw_fingerprint_title).typeface = font
        progressHelper = FingerprintAuthenticator(childFragmentManager, R.id.frame_container)
        if (sweepInAmount != null && sweepInAmount!!.toDouble() > 0) {
            sweepEnabled = true
            progressHelper.showFingerprint(getString(R.string.aadhaar_declaration_sweep_cashwithdrawal), true, this)
        } else {
            progressHelper.showFingerprint(getString(R.string.aadhaar_declaration_cash_withdrawal), true, this)
        }
        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.unregister(this)
    }

    @Subscribe
    fun onCashWithdrawalComplete(answer: RetTransactionEvent) {
        DialogUtil.dismissProgress()
        // Runs for every outcome, including the retry cases.
        AppUtils2.onTransactionComplete()
        val retBaseDTOBaseResponseDTO =
            answer.response
        if (retBaseDTOBaseResponseDTO != null && retBaseDTOBaseResponseDTO.code == 0) {
            val atmCardProfileResponse_ =
                retBaseDTOBaseResponseDTO.responseDTO
            if (atmCardProfileResponse_ != null) {
                navigateToResult(retBaseDTOBaseResponseDTO.code, atmCardProfileResponse_.txnId, "")
                return
            }
        }

        if (retBaseDTOBaseResponseDTO != null && retBaseDTOBaseResponseDTO.code == 2 && (retBaseDTOBaseResponseDTO.errorCode.equals(
                "4501-V", ignoreCase = true
            ) || retBaseDTOBaseResponseDTO.errorCode.equals(
                "2502-F",
                ignoreCase = true
            ) || retBaseDTOBaseResponseDTO.errorCode.equals("2501-F", ignoreCase = true))
        ) {
            // Restarts capture on the same screen with an error text instead of leaving it.
            progressHelper.retryWithError(
                "Request has been timed out. Please try again.",
                getString(R.string.aadhaar_declaration), this
            )
        } else if (retBaseDTOBaseResponseDTO != null && retBaseDTOBaseResponseDTO.code == 2 && (retBaseDTOBaseResponseDTO.errorCode.equals(
                "3501-E", ignoreCase = true
            )
                    )
        ) {
            progressHelper.retryWithError(
                "Aadhaar number and biometric scan did not match. Please Try again. " +
                        "Please clean device surface. Inform customer to clean hands or try different finger.",
                getString(R.string.aadhaar_declaration), this
            )
        } else {
            navigateToResult(
                -1, "",
                if (retBaseDTOBaseResponseDTO == null) getString(R.string.something_went_wrong)
                else retBaseDTOBaseResponseDTO.messageText
            )
        }
    }

    override fun onFingerprintResult(piddc: PIDDataClass) {
        // The sweep path submits the withdrawal directly. Its answer comes back through
        // transactionResult as a RetTransactionEvent.
        if (sweepEnabled) {
            DialogUtil.showProgress(context)
            viewModel.submitWithdrawal(piddc, customerId, getString(R.string.here_by_declare), sweepInAmount)
        } else {
            if (!sweepEnabled) {
                DialogUtil.showProgress(activity)
            }
            // Runs on the single-thread executor, so queued tasks run one at a time in order.
            ThreadPools.singleExecutor.submit(TimestampTask())
        }
    }

    @Subscribe
    fun onTimeStampReceived(answer: TimeStampEvent) {
        val response = answer.response
        DialogUtil.dismissProgress()

        // Always shows the result screen with code -1. The response's messageText is shown, or a
        // connection error when the response is null.
        navigateToResult(-1, "", if (response == null) getString(R.string.unable_to_connect_servers) else response.messageText)

    }

    fun navigateToResult(code: Int, txnId: String?, errMsg: String?) {
        // Events that arrive after detach or while the activity is finishing are dropped silently.
        if (activity == null || !isAdded || requireActivity().isFinishing) return
        val mFragment: Fragment = FragmentResult()
        val bundle: Bundle = CommonUtils2.bundleWithInt("whichFragmentToLoad", 2)
        bundle.putString("withdrawalCustomerID", customerId)
        bundle.putString("withdrawalamount", amount)
        bundle.putString("withdrawalTxnID", txnId)
        bundle.putString("withdrawalType", "aadhaar")
        bundle.putInt("code", code)
        bundle.putString("withdrawalErrMsg", errMsg)
        bundle.putInt("code", code)
        mFragment.setArguments(bundle)
        try {
            // Clears the whole back stack so Back from the result cannot return to capture.
            // Failures are only logged.
            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: RuntimeException) {
            ApbLogger.log(tag, e.message)
        }
        // commitAllowingStateLoss lets the result screen appear even when the event lands after
        // the state was saved.
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack("Result")
            .replace(R.id.frag_container, mFragment).commitAllowingStateLoss()
    }

    override fun onFingerprintError(message: String) {
        // Capture errors skip the server and go straight to the failure screen with the error
        // message.
        navigateToResult(-1, "", message)
    }
}
