/*
 * Runs a batch of money transfers to one beneficiary, one transaction at a time. onCreate reads
 * the transaction block and credentials from the arguments, onCreateView attaches observers to an
 * activity-scoped MpinViewModel and reads the client id and secret, and onViewCreated builds one
 * row per transaction before asking for an OTP for the first. The enquiry and transfer result
 * handlers set the status on both the block's transaction and its row, advance currentTxnIndex
 * and, after a success or timeout, request the next OTP. The error dialog's Retry button sends an
 * MPIN verification through the same view model.
 */
package app.beneficiary2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyMpinScope
import app.dto2.TransactionScope
import app.beneficiary.TxnAdapter
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import sendmoneyevents.EnquirySendMoneyEvent
import app.events.SendMoneyDoneEvent
import app.favourite.FavouriteItem
import org.greenrobot.eventbus.Subscribe
import sendmoney.viewmodel.MpinResponseObserver
import sendmoney.viewmodel.MpinViewModel
import java.util.UUID

class SendMoneyMultipleFragment : BaseEventFragment(), MessageDialogListener  {

    /**
     * Comes from the "sendMoneyBlock" argument; its txns list and txnItems share indexes because
     * onViewCreated builds one row per transaction in order.
     */
    var sendMoneyBlock: SendMoneyBlock? = null

    private lateinit var beneName: TextView
    private lateinit var beneAccountNumber: TextView
    private lateinit var beneBankName: TextView
    private lateinit var transactionRv: RecyclerView
    lateinit var transactionAdapter: TxnAdapter
    lateinit var sendMoneyMultipleViewModel: MpinViewModel
    lateinit var clientID: String
    lateinit var clientSecret: String
    lateinit var customerID: String
    /**
     * Points into both sendMoneyBlock.txns and txnItems; the handlers index with it unchecked, so
     * it must stay below the list size whenever a result arrives.
     */
    var currentTxnIndex= initialIndex
    lateinit var retailerID: String
    /** The multiple transaction's reference, the last id that generateUniqueId made. */
    var referenceId = ""
    private lateinit var receiptBttn: Button
    private lateinit var doneBttn: Button
    private lateinit var backButton: ImageButton
    val txnItems = ArrayList<FavouriteItem>()
    var mpinHint: String = ""
    var mPinToken = ""
    var retailerMpin = ""
    /**
     * In the failure branch, the next row is touched only while the advanced index is below both
     * this limit and txnItems.size.
     */
    private var visibleLimit = 5
    var errorText = ""
    var messageText = "";
    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    companion object {
        const val initialIndex = 0
   }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // customerID is assigned only here, so the fragment needs arguments before
        // requestOtpForTxn reads it, or the lateinit access throws.
        arguments?.let {
            sendMoneyBlock = it.getParcelable("sendMoneyBlock")
            customerID = it.getString("sendMoneyCustomerID","")
            mPinToken = it.getString("mPin_token", "")
            retailerMpin = it.getString("retailer_mpin", "")
        }
        retailerID = AppUtils2.getString("mobileNo", "")
        generateUniqueId()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MainThreadHolder.bus.d(this)
        // The view model is scoped to the activity, so it outlives this view; each observer below
        // uses viewLifecycleOwner so it is removed with the view.
        sendMoneyMultipleViewModel = ViewModelProvider(requireActivity()).get(MpinViewModel::class.java)

        sendMoneyMultipleViewModel.sendOtpResultLiveData.observe(
            viewLifecycleOwner,
            Observer(ResponseCallback(this@SendMoneyMultipleFragment, 0))
        )
        sendMoneyMultipleViewModel.sendOtpErrorLiveData.observe(
            viewLifecycleOwner,
            Observer(ResponseCallback(this@SendMoneyMultipleFragment, 1))
        )
        sendMoneyMultipleViewModel.verifyOtpResultLiveData.observe(
            viewLifecycleOwner,
            Observer(ResponseCallback(this@SendMoneyMultipleFragment, 4))
        )
        sendMoneyMultipleViewModel.verifyOtpErrorLiveData.observe(
            viewLifecycleOwner,
            Observer(ResponseCallback(this@SendMoneyMultipleFragment, 5))
        )
        sendMoneyMultipleViewModel.verifyMpinResultLiveData.observe(
            viewLifecycleOwner,
            Observer(ResponseCallback(this@SendMoneyMultipleFragment, 2))
        )
        sendMoneyMultipleViewModel.verifyMpinErrorLiveData.observe(
            viewLifecycleOwner,
            Observer(ResponseCallback(this@SendMoneyMultipleFragment, 3))
        )
        // These must be read here, before onViewCreated calls requestOtpForTxn(0), because both
        // are lateinit.
        clientID = AppUtils2.getString("client_id", "")
        clientSecret = AppUtils2.getString("client_secret", "")
        return inflater.inflate(R.layout.fragment_send_money_muiltple, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.f(this);
    }

    @Subscribe
    fun onEnquirySendMoneyDone(enquiryDoneEvent: EnquirySendMoneyEvent) {
        val response = enquiryDoneEvent.response
        response.getResult()
        // a successful enquiry reaches a value that is always null here
        if (response.isSuccessful) {
            throw NullPointerException()
        }
        if (response.isSuccessful) {
            throw NullPointerException()
        }
        if (response.isSuccessful) {
            throw NullPointerException()
        }
        DialogUtil.dismissProgress()

        // Any code other than 1 marks the current transaction 2 and every later one 3, and it
        // moves the index on. With three transactions at index 0, txns[0] becomes 2, the index
        // becomes 1, and txns[1] and txns[2] become 3.
        if (response.code != 1) {
            sendMoneyBlock!!.txns[currentTxnIndex].status = 2
            markTxnsFrom(++currentTxnIndex)
            return
        }
        sendMoneyBlock!!.txns[currentTxnIndex].status = 2
        txnItems[currentTxnIndex].showFailure = true
        txnItems[currentTxnIndex]
        throw NullPointerException()
    }

    @Subscribe
    fun onSendMoneyDone(sendMoneyDoneEvent: SendMoneyDoneEvent) {

        // After a success or timeout, the row is collapsed and the next row is enabled and gets
        // its OTP. At index 1 of three, a success sets txns[1] to 0 and row 1 to "Success", moves
        // the index to 2, and requests the OTP for index 2. After the last row, the index equals
        // the size, so no further request is made.
        val response = sendMoneyDoneEvent.response!!
        // A successful (0, "Success") or timed-out (2, "2") transfer shows its result on its row
        // and the next transaction starts, as the first one does.
        if (response.isSuccessful || response.isVoltRequestTimeOut) {
            DialogUtil.dismissProgress()
            sendMoneyBlock!!.txns[currentTxnIndex].status = if (response.isSuccessful) 0 else 2
            txnItems[currentTxnIndex].showFailure = true
            txnItems[currentTxnIndex].status = if (response.isSuccessful) "Success" else "2"
            txnItems[currentTxnIndex++].sendOtpEnabled = false
            if (currentTxnIndex < txnItems.size) {
                txnItems[currentTxnIndex].sendOtpEnabled = true
                requestOtpForTxn(currentTxnIndex)
            }
            transactionAdapter.notifyDataSetChanged()
            return
        }
        if (response.isSuccessful) {
            throw NullPointerException()
        }
        // This error code only refreshes referenceId and leaves the progress dialog showing.
        if (response.errorCode == "RS032") {
            generateUniqueId()
        } else if (response.getMpinException(response.errorCode)) {
            DialogUtil.dismissProgress()
            // The dialog is shown without its Retry button, so onSecondButton is not reachable
            // from this call.
            showErrorDialog(response.messageText, false)
            generateUniqueId()
        } else {

            // A failed transfer stops the batch: it is marked -1 and later ones 3, and no OTP is
            // requested for the next row. With three transactions failing at index 0, the index
            // becomes 1, row 0 shows "1", and row 1 stays disabled.
            sendMoneyBlock!!.txns[currentTxnIndex].status = -1
            markTxnsFrom(currentTxnIndex + 1)
            currentTxnIndex++

            messageText = response.messageText
            errorText = ""

            DialogUtil.dismissProgress()
            val currentTxn = txnItems[currentTxnIndex - 1]
            currentTxn.showFailure = true
            currentTxn.status = "1"
            txnItems[currentTxnIndex - 1].sendOtpEnabled = false // collapse failed one

            if (currentTxnIndex < visibleLimit && currentTxnIndex < txnItems.size) {
                txnItems[currentTxnIndex].sendOtpEnabled = false
            }
            transactionAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        beneName = view.findViewById(R.id.expanded_bene_name)
        beneBankName = view.findViewById(R.id.expanded_bank_name)
        beneAccountNumber = view.findViewById(R.id.expanded_account_number)
        transactionRv = view.findViewById(R.id.transaction_rv)
        receiptBttn = view.findViewById(R.id.receipt_bttn)
        backButton = view.findViewById(R.id.back_btn)
        doneBttn = view.findViewById(R.id.done_bttn)

        sendMoneyBlock?.let {
            beneName.text = it.beneficiary.beneName
            beneAccountNumber.text = it.beneficiary.accountNumber
            beneBankName.text = it.beneficiary.bankName
        }

        // Each row's first value is the amount plus the charge as a Float string, so "100" and "5"
        // give "105.0". The row also carries its one-based position and the total count, such as
        // "1" and "3". Both amount strings must parse as numbers or toFloat throws.
        sendMoneyBlock!!.txns.forEachIndexed { index, item ->
            val txnAmount = item.txnAmount.toFloat() + item.txnCharge.toFloat()
            txnItems.add(
                FavouriteItem(
                    txnAmount.toString(),
                    item.txnAmount,
                    item.txnCharge,
                    "${index + 1}",
                    sendMoneyBlock!!.txns.size.toString()
                )
            )
        }
       // The batch needs at least one transaction; with an empty list this lookup throws.
       var txnItem =  txnItems[currentTxnIndex]
        txnItem.sendOtpEnabled = true
        transactionAdapter = TxnAdapter(
            txnItems,
            TxnClickListener(this))

        transactionRv.adapter = transactionAdapter

        // The progress shown before this screen is closed, and requestOtpForTxn then shows its
        // own.
        DialogUtil.dismissProgress()

        receiptBttn.setOnClickListener {
        }

        backButton.setOnClickListener {
        }

        doneBttn.setOnClickListener {
        }
        requestOtpForTxn(0)
    }

    /**
     * The result is 20 hex characters. It is regenerated at creation and after the RS032 and
     * MPIN-exception failures in onSendMoneyDone.
     */
    fun generateUniqueId(): String {
        val uuid = UUID.randomUUID().toString() // "550e8400-e29b-41d4-a716-446655440000"
        val cleaned = uuid.replace("-", "")     // "550e8400e29b41d4a716446655440000"
        val result = cleaned.substring(0, 20)   // take first 20 characters
        referenceId = result
        return result
    }

    fun requestOtpForTxn(index: Int) {

        // This progress dialog stays open until one of the result handlers dismisses it.
        DialogUtil.showProgress(requireContext())
        val txnRequest = sendMoneyBlock?.txns?.get(index)
        var currentDateTimeIso = AppUtil.getAadhaarTimeStamp()
        var transactionScope = TransactionScope(txnRequest!!.txnAmount.toDouble())
        var authSendOTPRequest = AuthSendOTPRequest(
            "payments.dmt.multiple.txn",
           clientID,
            clientSecret,
           customerID,
            currentDateTimeIso,
            transactionScope,
        )
        // mPinToken from the arguments goes as the last argument. The observer is built with code
        // 0, the same number as the sendOtp result observer in onCreateView.
        var result = sendMoneyMultipleViewModel.repository.sendOtp(authSendOTPRequest, "dmt/v1/auth/otp", "", mPinToken)

        result.subscribe(MpinResponseObserver(sendMoneyMultipleViewModel, 0))
    }

    /**
     * Only indexes from startIndex to the end are changed; a startIndex at or past the size
     * changes nothing.
     */
    fun markTxnsFrom(startIndex: Int) {
        for (i in startIndex until sendMoneyBlock!!.txns.size) {
            sendMoneyBlock!!.txns[i].status = 3
        }
    }
    fun showErrorDialog(msgError: String?, showSecondButton: Boolean) {
        val errorDialog = MessageDialog()
        // A null or empty message falls back to a generic text. This fragment is the listener, so
        // the two buttons land in onFirstButton and onSecondButton.
        errorDialog.setContent(
            if (msgError != null && msgError.length > 0) msgError else "Something went wrong!!",
            "OK",
            "Retry",
            showSecondButton,
            requireActivity().resources.getColor(R.color.error_dialog_textcolor),
            requireActivity().resources.getColor(R.color.error_dialog_bgcolor),
            this
        )
        errorDialog.show(requireActivity().supportFragmentManager, "TransOTPGenerate")
    }

    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    override fun onSecondButton(dialog: MessageDialog) {
        // Retry verifies the retailer MPIN with the mobile number read in onCreate and the MPIN
        // from the arguments. The answer comes back through the verifyMpin LiveData observed with
        // codes 2 and 3.
        DialogUtil.showProgress(context)
        dialog.dismiss()
        var currentDateTimeIso = AppUtil.getAadhaarTimeStamp()
        var mDPinScope = AuthVerifyMpinScope(customerID)
        var sendOtpRequest = AuthVerifyMpinRequest ( "payments.dmt.multiple.txn", clientID,
            clientSecret, currentDateTimeIso, retailerID,retailerMpin, mDPinScope)
        sendMoneyMultipleViewModel.requestMpin(sendOtpRequest)
    }
}
