/*
 * Shows the details of one BBPS transaction passed in through the launching intent and starts a
 * fetch of its bill details from the server. onCreate inflates the layout, obtains three view
 * models and then calls init. init binds the views, fills them from intent extras, sends the
 * request, and registers observers on all three view models. The request's results are routed
 * through a callback adapter built on the recharge view model. Refund and resend-receipt actions
 * are reached only through click listeners that init attaches, depending on the status extra.
 */
package com.pridelor.merchant.ui.bbpsTxns

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import api3.MerchantApiService
import base.BaseUpdateActivity
import app.callbacks4.CallbackConsumer
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import app.callback.Function1Callback
import java.text.SimpleDateFormat
import java.util.Locale
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.holder.HttpResponseDataProperty2
import app.network.response2.ViewCallbackHandler
import app.bbps.txn.TxnActionClickListener
import app.bbps.txn.TxnResultHandler
import app.viewmodels.PrimaryViewModel
import app.viewmodels.SecondaryViewModel
import app.viewmodels.TertiaryViewModel

class BbpsTxnDetailsActivity : BaseUpdateActivity() {

    /**
     * All view fields are lateinit and assigned in init, so reading one before init runs throws.
     */
    lateinit var tvTxnDateValue: TextView
    lateinit var rrnValue: TextView
    lateinit var paymentModeValue: TextView
    lateinit var tvTxnIdValue: TextView
    lateinit var tvCustomerNoVal: TextView
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var tvRsValue: TextView
    lateinit var tvPaymentStatusVal: TextView
    lateinit var tvResendReceipt : TextView

    /**
     * Assigned in onCreate before init, which reads all three view models immediately.
     */
    lateinit var mRechargeViewModel: SecondaryViewModel
    lateinit var initiateRefundViewModel: PrimaryViewModel
    lateinit var mResendReceiptViewModel : TertiaryViewModel

/*This function holds the xml views and
* inflates the data of each transaction.
* */
    fun init() {
        /*Progress dialogue initialisation*/
        showProgress(this@BbpsTxnDetailsActivity)
        /*View initializations*/
        tvTxnDateValue = findViewById(R.id.tvTxnDateValue)
        rrnValue = findViewById(R.id.tvRRNValue)
        paymentModeValue = findViewById(R.id.tvPaymentModeVal)
        tvTxnIdValue = findViewById(R.id.tvTxnIdValue)
        tvCustomerNoVal = findViewById(R.id.tvCustomerNoVal)
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title)
        iv_back = findViewById(R.id.iv_back)
        tvRsValue = findViewById(R.id.tvRsValue)
        tvPaymentStatusVal = findViewById(R.id.tvPaymentStatusVal)
        tvResendReceipt = findViewById(R.id.tvResendReceipt)
        /*iv_back button click*/
        iv_back.setVisibility(View.VISIBLE)
        // Closing the screen is the only action of the back button, which is made visible here.
        iv_back.setOnClickListener({

            finish()
        })
        /*collect customer mobile number,amount,status,transaction id and transaction time from the intent.*/
        val customerMobileNumber: String? = getIntent().getStringExtra("customerMobileNumber")
        val amount: String? = getIntent().getStringExtra("amount")
        var status: String? = getIntent().getStringExtra("status")
        val transactionId = getIntent().getStringExtra("transactionId")
        // The parse below expects this text to match inputFormat: a date, a time with
        // milliseconds, then a numeric zone offset such as -0800.
        var transaction_time = getIntent().getStringExtra("transactionTime")
        /*Date format for txn date*/
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZZZZ", Locale.getDefault())
        // Prints day, full month name and a 24-hour time, with no year, in the device locale.
        val outputFormat = SimpleDateFormat("dd MMMM, HH:mm", Locale.getDefault())
        // Parse input date string
        val date = inputFormat.parse(transaction_time)

        /*call the service with the transaction id*/
        val prId = transactionId ?: ""
        // A missing transaction id turns into an empty id in prId above, and the request is still
        // sent with it.
        val callback = CallbackAdapter(mRechargeViewModel, 23)
        val repository = mRechargeViewModel.repository
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl("https://ecom.portal.example/").build()
        val service = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, false)
        // The session token is kept encrypted in preferences and decrypted with the shared key and
        // IV before use.
        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // the token stays empty when it cannot be decrypted
        }
        // The fetch runs asynchronously; both the success and error consumers hand results to the
        // same callback adapter with different codes.
        val disposable = service.fetchBbpsBillDetails("application/json", sessionToken, prId)
            .compose(RxUtils.compose())
            .map(Function1Callback(HttpResponseDataProperty2, 2))
            .subscribe(
                CallbackConsumer(ViewCallbackHandler(callback, 23), 26),
                CallbackConsumer(ViewCallbackHandler(callback, 24), 27)
            )
        // Keeping the subscription in the repository's composite lets it be disposed together with
        // the repository's other subscriptions.
        repository.compositeDisposable.add(disposable)

            /*initialisation of data into xml views*/
            if (date != null) {
                // Format the date
                val formattedDate = outputFormat.format(date)
                // The views below are filled straight from the intent extras and do not wait for
                // the server response.
                tvTxnDateValue.setText(formattedDate)
            }
            tvCustomerNoVal.setText(customerMobileNumber)
            tvTxnIdValue.setText(transactionId)
            tvRsValue.setText(amount)
            tv_toolbar_title.text = "Transaction"
            // Only the initiate_refund status makes the status text a highlighted, tappable action
            // that starts a refund for this transaction and mobile number.
            if (status == "initiate_refund"){

                tvPaymentStatusVal.setTextColor(Color.parseColor("#2e9dff"))

                tvPaymentStatusVal.setOnClickListener(TxnActionClickListener(transactionId,customerMobileNumber,this,0))
            }
        // Only a successful transaction shows the resend-receipt link; for every other status the
        // link keeps its layout visibility.
        if (status == "success"){

            tvResendReceipt.visibility = View.VISIBLE
            tvResendReceipt.setOnClickListener(TxnActionClickListener(transactionId,customerMobileNumber,this,1))
        }
            // The raw status string is shown as-is, after both status checks above.
            tvPaymentStatusVal.setText(status)

        // Each view model's result and status streams get their own handler; observing with this
        // activity ties delivery to its lifecycle.
        mRechargeViewModel.resultData.observe(this, FunctionObserver(TxnResultHandler(this,2),13))
        mRechargeViewModel.statusData.observe(this, FunctionObserver(TxnResultHandler(this,3),13))
        mResendReceiptViewModel.resultData.observe(this, FunctionObserver(TxnResultHandler(this,4),13))
        mResendReceiptViewModel.statusData.observe(this, FunctionObserver(TxnResultHandler(this,5),13))
        initiateRefundViewModel.resultData.observe(this, FunctionObserver(TxnResultHandler(this,0),13))
        initiateRefundViewModel.statusData.observe(this, FunctionObserver(TxnResultHandler(this,1),13))


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init looks up views with findViewById.
        setContentView(R.layout.activity_bbps_txn_details)
        mRechargeViewModel = ViewModelProvider(this).get(SecondaryViewModel::class.java)
        initiateRefundViewModel = ViewModelProvider(this).get(PrimaryViewModel::class.java)
        mResendReceiptViewModel = ViewModelProvider(this).get(TertiaryViewModel::class.java)
        init()
    }
}
