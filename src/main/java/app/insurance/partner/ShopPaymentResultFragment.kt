/*
 * Shows the outcome of a shop insurance payment from the fragment arguments and then refreshes the
 * profile. onCreateView reads the "payment_data" parcelable and the "code" string and copies the
 * payment fields into nullable text fields. It then picks one branch by code: a failure card
 * through showError, a partial success view without policy number and dates, a full success view,
 * or a pending message plus a failure card. Every branch ends in one fetchProfile call, directly
 * or through showError, and onProfileFetched hides the progress that fetchProfile showed. The
 * fragment stays registered with MainThreadHolder from onCreateView until onDestroyView.
 */
package app.insurance.partner

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dispatch.submitTask
import app.dispatch.TaskRunnable
import app.kyc.model.LanguageRequest
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.vehicleinsurance.dto.ShopInsPaymentResponseDto
import com.pridelor.merchant.R
import app.profile.ProfileFetchedEvent
import org.greenrobot.eventbus.Subscribe

open class ShopPaymentResultFragment : Fragment() {
    /**
     * Every lateinit view here is assigned in onCreateView; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var verifyTitle:TextView
    lateinit var homeButton:Button
    var progressView:View? = null
    lateinit var policyIssued:TextView
    lateinit var policyNumber:TextView
    lateinit var policyStatus:TextView
    lateinit var transactionId:TextView
    lateinit var totalPremium:TextView

    lateinit var startDate:TextView
    lateinit var endDate:TextView
    lateinit var policyNumberLabel:TextView
    lateinit var startDateLabel:TextView
    lateinit var endDateLabel:TextView
    /**
     * The regular font, applied to the home button, to the title and, in showError, to the error
     * text.
     */
    var typeface:Typeface? = null
    var paymentData: ShopInsPaymentResponseDto.DataBean? = null
    var code: String? = null

    var message: String? = null
    var statusText: String? = null
    var transactionIdText: String? = null
    var premiumAmount: String? = null
    var messageArg: String? = null

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment.
     */
    val  handler = Handler()
    /**
     * In this class it is only removed in onDestroyView, which cancels any pending post of it.
     */
    val pollRunnable = TaskRunnable(this, 14)

    /**
     * Shows the progress view and submits a LanguageRequest with a fresh random session id on the
     * CPU-bound pool. The progress stays visible until onProfileFetched hides it.
     */
    fun fetchProfile(){
        setProgressVisible(true)
        val languageRequest = LanguageRequest()
        languageRequest.channel = "RAPP"
        languageRequest.feSessionId = AppUtil.generateRandomId()
        languageRequest.setLanguageId("001")
        submitTask(languageRequest, ThreadPools.cpuBoundExecutor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prevent screenshots and screen recording
        val window = requireActivity().window
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
         rootView = inflater.inflate(R.layout.frag_shop_payment_result, container, false)
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the view exists.
        MainThreadHolder.post(this)
        AppUtil.getTondoBoldFont(context)
        typeface = AppUtil.getRegularFont(context)
        progressView = rootView.findViewById(R.id.progress_dialog)
        homeButton = rootView.findViewById<Button>(R.id.btn_home)
        policyIssued = rootView.findViewById<TextView>(R.id.txv_policy_issued)
        policyNumber = rootView.findViewById<TextView>(R.id.tv_policyNumber)
        policyStatus = rootView.findViewById<TextView>(R.id.tv_policyStatus)
        transactionId = rootView.findViewById<TextView>(R.id.tv_transactionId)
        totalPremium = rootView.findViewById<TextView>(R.id.tv_totalPremium)
        startDate = rootView.findViewById<TextView>(R.id.tv_startDate)
        endDate = rootView.findViewById<TextView>(R.id.tv_endDate)
        policyNumberLabel = rootView.findViewById<TextView>(R.id.label_policy_number)
        startDateLabel = rootView.findViewById<TextView>(R.id.label_start_date)
        endDateLabel = rootView.findViewById<TextView>(R.id.label_end_date)
        homeButton.typeface = typeface
        verifyTitle = rootView.findViewById<TextView>(R.id.tv_frag_verify_title)
        verifyTitle .typeface = typeface
        homeButton.setOnClickListener {
            requireActivity().finish()
        }
        val bundle = arguments
        // With no arguments, none of the branches run: the layout keeps its defaults and no
        // profile fetch starts.
        if (bundle != null) {
            paymentData = bundle.getParcelable("payment_data")
            code = bundle.getString("code")
            if (paymentData != null) {
                // Each copy except message becomes "" when null; for example, a null status()
                // leaves statusText as "". message stays null so that the branches can fall back
                // to a string resource.
                messageArg = paymentData!!.messageArg()
                messageArg = if (messageArg == null) "" else messageArg
                message = paymentData!!.messageText()
                statusText = paymentData!!.status()
                statusText = if (statusText == null) "" else statusText
                transactionIdText = paymentData!!.transactionId()
                transactionIdText = if (transactionIdText == null) "" else transactionIdText
                premiumAmount = paymentData!!.premiumAmount()
                premiumAmount = if (premiumAmount == null) "" else premiumAmount
            }
            // A missing "code" throws NullPointerException at the !!. For "SK_INS_108", the title
            // is also replaced with message or with the payment-failed text.
            if (code!! == "SK_INS_108") {
                verifyTitle.text = if (message == null) getString(R.string.policy_payment_failed) else message
                showError(bundle.getString("error_msg"))
            } else if (code == "SK_INS_109" || code == "SK_INS_102") {
                showError(bundle.getString("error_msg"))
            }
            else if(paymentData != null && code == "SK_INS_110"){
                policyIssued.text = if (message == null) getString(R.string.policy_details_have_been_send_message, messageArg) else message
                val status = statusText
                val transactionId = transactionIdText
                val premiumAmount = premiumAmount
                // This branch has no policy number or dates, so both the values and their labels
                // are removed from the layout.
                policyNumberLabel.visibility = View.GONE
                startDateLabel.visibility = View.GONE
                endDateLabel.visibility = View.GONE
                policyNumber.visibility = View.GONE
                startDate.visibility = View.GONE
                endDate.visibility = View.GONE

                policyStatus.text = status
                this.transactionId.text = transactionId
                // Uses the empty-string defaults, so a missing amount shows the rupee symbol
                // followed by a single space.
                totalPremium.text = resources.getString(R.string.rupee_symbol) + " " + premiumAmount

                fetchProfile()
            }
            else if (paymentData != null && code == "000") {
                policyIssued.text = if (message == null) getString(R.string.policy_details_have_been_send_message, messageArg) else message
                policyNumber.text = paymentData!!.policyNumber()
                startDate.text = paymentData!!.startDate()
                endDate.text = paymentData!!.endDate()
                policyStatus.text = paymentData!!.status()
                transactionId.text = paymentData!!.transactionId()
                totalPremium.text = resources.getString(R.string.rupee_symbol) + " " + paymentData!!.premiumAmount()
                fetchProfile()
            } else {
                // Any other code, including "SK_INS_110" or "000" without payment data, lands
                // here. error_msg is used only when AppUtil.isNotNullOrNull accepts it; otherwise
                // the not-found string is shown.
                policyIssued.text = if (message == null) getString(R.string.policy_details_will_be_send_message, messageArg) else message
                showError(
                    if (AppUtil.isNotNullOrNull(bundle.getString("error_msg"))) bundle.getString(
                        "error_msg"
                    ) else getString(R.string.policy_status_not_found)
                )
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.unRegister(this)
        // Removes any queued pollRunnable so it cannot run after the view is gone.
        if (handler != null) handler.removeCallbacks(pollRunnable)
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        // Clears the progress view shown by fetchProfile; a null response additionally shows an
        // error toast.
        setProgressVisible(false)
        val response = event.response
        if (response != null) {
            response.responseDTO
        } else {
            AppUtil.showErrorToast(resources.getString(R.string.retailer_balance_error))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setProgressVisible(isVisible: Boolean) {
        if (progressView != null) {
            if (isVisible) {
                progressView!!.visibility = View.VISIBLE
            } else {
                progressView!!.visibility = View.GONE
            }
        }
    }
    /**
     * Looks the cards up on every call, and a null message clears the error text. It ends with
     * fetchProfile, so the branches that call showError do not call fetchProfile themselves.
     */
    fun showError(message: String?) {
        rootView.findViewById<View>(R.id.cardFailure).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.cardSuccess).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tvErrorMessage).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvErrorMessage).text = message
        fetchProfile()
    }
}
