package com.pridelor.promoter.activity

import android.os.Bundle
import app.base.BaseActivity
import app.base.CardMinHeightListener
import app.binding2.ActivityBusinessSummaryBinding
import app.bridge3.ExecutorHolder
import app.onboarding3.TransactionLimitsTask
import app.onboarding3.TransactionSummaryTask
import com.pridelor.promoter.businessSummary.BSTransactionDetailDTO
import com.pridelor.promoter.businessSummary.TransactionLimitsResponse
import com.pridelor.promoter.businessSummary.TransactionSummaryResponse
import com.zalmevex.apblib.util.MainThreadHolder
import org.greenrobot.eventbus.Subscribe
import session.SessionManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The business summary of the merchant whose OTP the promoter verified: the last settlement from
 * the "profile" extra, then today's sales snapshot and the merchant's transaction limits.
 */
class BusinessSummaryActivity : BaseActivity() {
    lateinit var binding: ActivityBusinessSummaryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBusinessSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The card stretches to the screen once the container has been measured.
        binding.layoutContainer.viewTreeObserver.addOnGlobalLayoutListener(CardMinHeightListener(this))

        val profile = intent.getSerializableExtra("profile") as BSTransactionDetailDTO?
        val verToken = intent.getStringExtra("verToken") ?: ""
        val merchantNumber = SessionManager.getString("MOBILE_NO", "")
        profile?.lastSettlementDetails?.let {
            binding.tvLastSettlement.text = "Last settlement: ${it.txnAmount} on ${it.txnDateTime}"
        }

        MainThreadHolder.mainThreadConsumer.register(this)
        val authToken = profile?.authToken ?: ""
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        ExecutorHolder.executor.submit(TransactionSummaryTask(today, today, merchantNumber, "TODAY", authToken))
        ExecutorHolder.executor.submit(TransactionLimitsTask(merchantNumber, "LIMITS", authToken, verToken))
    }

    override fun onDestroy() {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onTransactionSummary(response: TransactionSummaryResponse) {
        val summary = response.summary?.merchantBusinessSummary?.firstOrNull()
        binding.tvSummary.text = if (response.isSuccessful && summary != null) {
            "Transactions: ${summary.transactionNumber}\nAmount received: ${summary.totalAmountRecieved}\n" +
                "Settlements: ${summary.settlementNumber}\nUnique customers: ${summary.noOfUniqueCustomer}"
        } else {
            "Business summary is not available"
        }
    }

    @Subscribe
    fun onTransactionLimits(response: TransactionLimitsResponse) {
        val limit = response.transactionLimit
        binding.tvLimits.text = if (response.isSuccessful && limit != null) {
            "Limits: daily ${limit.daily}, monthly ${limit.monthly}, yearly ${limit.yearly}"
        } else {
            "Transaction limits are not available"
        }
    }
}
