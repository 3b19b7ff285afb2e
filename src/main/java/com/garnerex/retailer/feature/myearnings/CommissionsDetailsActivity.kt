/*
 * Builds and shows a commission transaction details screen. onCreate marks the window secure,
 * inflates the layout by hand, looks up each required child view by ID and fails at once if any is
 * absent. It then wraps the views in the binding, sets it as the content view and makes the back
 * button close the screen. The two overrides give this screen its journey and screen names for
 * Firebase analytics.
 */
package com.garnerex.retailer.feature.myearnings

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.ActivityCommissionDetailsBinding
import app.util.CommonUtils2
import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.pridelor.merchant.R

class CommissionsDetailsActivity : LocationActivity() {

    /**
     * Assigned exactly once in onCreate before setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityCommissionDetailsBinding

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The MYEARNING journey and COMMISSION_DETAILS screen values are what this activity returns
     * when asked for its analytics event names.
     */
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MYEARNING

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.COMMISSION_DETAILS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and shows the window blank in the recent-apps list and on
        // non-secure displays, which keeps the earnings and tax figures from being captured.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Inflated with a null parent and attachToRoot false, so the root view stays detached
        // until setContentView attaches it.
        val view: View = layoutInflater.inflate(R.layout.activity_commission_details, null, false)

        // Fails the same way a generated view binding does when a child view is absent
        fun missing(id: Int): Nothing {
            // getResourceName returns the full "package:type/entry" name, which makes the message
            // point to the exact missing ID.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // findChildViewById searches the descendants of the inflated root. A null result goes to
        // missing, which throws, so the binding is never built with a missing view.
        val backBtn = ViewBindings.findChildViewById<Button>(view, R.id.back_btn)
            ?: missing(R.id.back_btn)
        val cardTransaction = ViewBindings.findChildViewById<CardView>(view, R.id.card_transaction)
            ?: missing(R.id.card_transaction)
        val cgstText = ViewBindings.findChildViewById<TextView>(view, R.id.cgst_text)
            ?: missing(R.id.cgst_text)
        val commEarnedText = ViewBindings.findChildViewById<TextView>(view, R.id.comm_earned_text)
            ?: missing(R.id.comm_earned_text)
        val commIdText = ViewBindings.findChildViewById<TextView>(view, R.id.comm_id_text)
            ?: missing(R.id.comm_id_text)
        val gstText = ViewBindings.findChildViewById<TextView>(view, R.id.gst_text)
            ?: missing(R.id.gst_text)
        val otherText = ViewBindings.findChildViewById<TextView>(view, R.id.other_text)
            ?: missing(R.id.other_text)
        val panText = ViewBindings.findChildViewById<TextView>(view, R.id.pan_text)
            ?: missing(R.id.pan_text)
        val paymentDtText = ViewBindings.findChildViewById<TextView>(view, R.id.payment_dt_text)
            ?: missing(R.id.payment_dt_text)
        val paymentFrequencyText = ViewBindings.findChildViewById<TextView>(view, R.id.payment_frequency_text)
            ?: missing(R.id.payment_frequency_text)
        val paymentMethodText = ViewBindings.findChildViewById<TextView>(view, R.id.payment_method_text)
            ?: missing(R.id.payment_method_text)
        val paymentStatusText = ViewBindings.findChildViewById<TextView>(view, R.id.payment_status_text)
            ?: missing(R.id.payment_status_text)
        val printBtn = ViewBindings.findChildViewById<Button>(view, R.id.print_btn)
            ?: missing(R.id.print_btn)
        val settlementIdText = ViewBindings.findChildViewById<TextView>(view, R.id.settlement_id_text)
            ?: missing(R.id.settlement_id_text)
        val sgstText = ViewBindings.findChildViewById<TextView>(view, R.id.sgst_text)
            ?: missing(R.id.sgst_text)
        val tdsText = ViewBindings.findChildViewById<TextView>(view, R.id.tds_text)
            ?: missing(R.id.tds_text)
        val tranAmountText = ViewBindings.findChildViewById<TextView>(view, R.id.tran_amount_text)
            ?: missing(R.id.tran_amount_text)
        val tranDtText = ViewBindings.findChildViewById<TextView>(view, R.id.tran_dt_text)
            ?: missing(R.id.tran_dt_text)
        val tranTypeText = ViewBindings.findChildViewById<TextView>(view, R.id.tran_type_text)
            ?: missing(R.id.tran_type_text)
        val transactionIdText = ViewBindings.findChildViewById<TextView>(view, R.id.transaction_id_text)
            ?: missing(R.id.transaction_id_text)
        val tvTransactionTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_transaction_title)
            ?: missing(R.id.tv_transaction_title)
        val ugstText = ViewBindings.findChildViewById<TextView>(view, R.id.ugst_text)
            ?: missing(R.id.ugst_text)

        // The root is cast to ScrollView, which throws ClassCastException if the layout's top
        // element is anything else. The arguments are matched by position, and most share the
        // TextView type, so two swapped text views would still compile but fill the wrong fields.
        binding =
            ActivityCommissionDetailsBinding(
                view as ScrollView, backBtn,
                cardTransaction, cgstText, commEarnedText, commIdText, gstText,
                otherText, panText, paymentDtText, paymentFrequencyText, paymentMethodText,
                paymentStatusText, printBtn, settlementIdText, sgstText, tdsText,
                tranAmountText, tranDtText, tranTypeText, transactionIdText, tvTransactionTitle,
                ugstText
            )
        // Runs only after every lookup has succeeded, so the screen is never shown partly bound.
        setContentView(binding.root)

        if (intent.hasExtra("transaction")) {
            val serializableExtra = intent.getSerializableExtra("transaction")
                ?: throw NullPointerException("null cannot be cast to non-null type com.garnerex.retailer.feature.myearnings.dto.commisionhistory.Content")
            CommonUtils2.checkCast(serializableExtra)
            throw NullPointerException()
        }

        // finish removes this activity from the back stack and returns the user to the previous
        // screen.
        binding.backBtn.setOnClickListener { this.finish() }
    }
}
