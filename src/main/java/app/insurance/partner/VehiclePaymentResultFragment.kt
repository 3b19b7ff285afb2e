/*
 * Shows the outcome of a vehicle insurance payment and, while that outcome is pending, schedules
 * enquiry polls. onCreateView hides the result container and reads "payment_data", "status" and
 * "enquiry_url". It then either shows the failure card at once or, when status and the payment's
 * own status are both 0, calls schedulePoll. schedulePoll builds pollUrl and posts pollRunnable
 * after a delay chosen from retryDelays by retryCount, for at most maxRetries tries.
 * onInsuranceEnquiryCompleted reveals the container on a successful enquiry, polls again while
 * tries remain, and otherwise reveals it as well.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dispatch.TaskRunnable
import app.dalnovan.PurposeEnquiryRequest
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPaymentResponseDto
import com.pridelor.merchant.R
import app.events.VehicleInsuranceEnquiryEvent
import app.enquiry.VehicleInsuranceEnquiryResponse
import app.profile.ProfileFetchedEvent
import org.greenrobot.eventbus.Subscribe

open class VehiclePaymentResultFragment : Fragment() {
    lateinit var rootView: View
    lateinit var homeButton:Button
    var progressView:View? = null
    lateinit var policyIssuedText:TextView
    lateinit var policyIssuedConfirmation:TextView
    lateinit var policyDetailsText:TextView
    var typeface:Typeface? = null
    var paymentData: VehicleInsPaymentResponseDto.DataBean? = null
    var status = 0
    var dataStatus = 0
    /**
     * schedulePoll dereferences this with !!, so "enquiry_url" must be present before any poll is
     * scheduled.
     */
    @JvmField var enquiryUrl: String? = null

    var customerName: String? = null
    var productCode: String? = null
    var referenceId: String? = null
    var policyType: String? = null
    var providerName: String? = null

    lateinit var parentContainer: LinearLayout
    var detailsText: String? = null

    /**
     * Set from PurposeEnquiryRequest.TIMEOUTS in onCreateView. It needs at least maxRetries
     * entries, because schedulePoll indexes it with retryCount values up to 2.
     */
    lateinit var retryDelays: IntArray
    @JvmField var retryCount = 0
    val maxRetries = 3
    @JvmField var pollUrl: String? = null
    val  handler = Handler()
    val pollRunnable = TaskRunnable(this, 15)

    fun schedulePoll() {
        // Example: productCode "P1", policyType "R9" and referenceId "77" give "P1/R9/77" when
        // enquiryUrl ends with a slash, and "/P1/R9/77" otherwise. An empty reference id gives
        // "P1/R9/".
        if(enquiryUrl!!.endsWith("/")) {
           pollUrl = productCode + "/" + policyType + "/" + referenceId
        }
        else
        {
            pollUrl = "/" + productCode + "/" + policyType + "/" + referenceId
        }
        // Calling removeCallbacks first keeps at most one poll pending. Delays are in
        // milliseconds: retryCount 0 waits retryDelays[0], and once retryCount reaches 3 nothing
        // is posted.
        if (retryCount < maxRetries) {
            handler.removeCallbacks(pollRunnable)
            handler.postDelayed(pollRunnable, retryDelays[retryCount].toLong())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prevent screenshots and screen recording
        val window = requireActivity().window
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.frag_vehicle_payment_result, container, false)
        parentContainer = rootView.findViewById(R.id.llParentContainer)
        // Stays hidden until a result is known. Only showError or the enquiry handler makes it
        // visible, so it stays hidden while polling.
        parentContainer.visibility = View.GONE
        MainThreadHolder.post(this)
        val boldTypeface = AppUtil.getTondoBoldFont(context)
        typeface = AppUtil.getRegularFont(context)
        progressView = rootView.findViewById(R.id.progress_dialog)
        homeButton = rootView.findViewById<Button>(R.id.btn_home)
        policyIssuedText = rootView.findViewById<TextView>(R.id.txv_policy_issued)
        policyIssuedConfirmation = rootView.findViewById<TextView>(R.id.txv_policy_issued_confirmation)
        policyDetailsText = rootView.findViewById<TextView>(R.id.txv_policy_details)
        val summaryListLayout = rootView.findViewById<LinearLayout>(R.id.llSummaryList)

        policyIssuedText.typeface = boldTypeface
        policyIssuedConfirmation.typeface = typeface
        policyDetailsText.typeface = typeface
        homeButton.typeface = typeface
        val verifyTitle = rootView.findViewById<TextView>(R.id.tv_frag_verify_title)
        verifyTitle .typeface = typeface
        homeButton.setOnClickListener {
            requireActivity().finish()
        }
        retryDelays = PurposeEnquiryRequest.TIMEOUTS
        val bundle = arguments
        if (bundle != null) {
            paymentData = bundle.getParcelable("payment_data")
            // getInt returns 0 for a missing key, so an absent "status" is treated the same as 0.
            status = bundle.getInt("status")
            enquiryUrl = bundle.getString("enquiry_url")
            if (paymentData != null) {
                // Each string copy except detailsText becomes "" when null. detailsText stays null
                // so that the text can fall back to a string resource formatted with customerName.
                dataStatus = paymentData!!.status
                customerName = paymentData!!.customerNumber
                customerName = if (customerName == null) "" else customerName
                referenceId = paymentData!!.prIdValue
                referenceId = if (referenceId == null) "" else referenceId
                productCode = paymentData!!.purposeCode
                productCode = if (productCode == null) "" else productCode
                policyType = paymentData!!.purposeRefNo
                policyType = if (policyType == null) "" else policyType
                providerName = paymentData!!.narration
                providerName = if (providerName == null) "" else providerName
                detailsText = paymentData!!.txnMessage
            }
            // Status 1 or 3 goes straight to the failure card, whatever paymentData holds.
            if (status == 1 || status == 3) {
                showError(bundle.getString("error_msg"))
            } else if (paymentData != null && dataStatus == 0 && status == 0) {
                policyDetailsText.text =  if (detailsText == null) getString(R.string.policy_details_have_been_send_message, customerName) else detailsText
                schedulePoll()
            } else {
                policyDetailsText.text =   if (detailsText == null) getString(R.string.policy_details_will_be_send_message, customerName) else detailsText

                showError(
                    if (AppUtil.isNotNullOrNull(bundle.getString("error_msg"))) bundle.getString(
                        "error_msg"
                    ) else "Transaction Failed"
                )
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.unRegister(this)
        if (handler != null) handler.removeCallbacks(pollRunnable)
    }

    @Subscribe
    fun onInsuranceEnquiryCompleted(event: VehicleInsuranceEnquiryEvent) {
        setProgressVisible(false)
        // A response of any other type makes this cast throw ClassCastException.
        val response = event.response as VehicleInsuranceEnquiryResponse?
        if (response != null && response.status == 0 && response.data != null) {
            // A successful enquiry with data ends the polling and reveals the result.
            parentContainer.visibility = View.VISIBLE
        } else if(retryCount < maxRetries) {
            schedulePoll()
        } else if(paymentData != null) {
            parentContainer.visibility = View.VISIBLE
        }else{
            parentContainer.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        setProgressVisible(false)
        val response = event.response
        // The progress view is hidden either way; a null response additionally shows an error
        // toast.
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
     * Shows only the failure card and reveals the container, which the pending path leaves hidden;
     * a null message clears the error text.
     */
    fun showError(message: String?) {
        rootView.findViewById<View>(R.id.cardFailure).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.cardPolicyDetail).visibility = View.GONE
        rootView.findViewById<View>(R.id.cardSuccess).visibility = View.GONE
        parentContainer.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tvErrorMessage).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvErrorMessage).text = message
    }

}
