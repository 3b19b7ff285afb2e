/*
 * Renders values from one observed stream onto the settlement screen, with the constructor's mode
 * deciding both how each value is cast and what is drawn. Mode 0 fills the last-settlement card, 4
 * fills the summary tiles and the settle button, and 2 opens a confirmation dialog. Modes 1, 3 and
 * every other value hand an ErrorDto to showError, which logs analytics events and shows a toast
 * or dialog. For modes 0, 4, 1 and the fallback, the owner's latch is counted down only while
 * settlementTime is 0; modes 2 and 3 never touch it. All drawing goes through owner.binding, which
 * must be non-null when a value arrives.
 */
package app.settlement.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.core.AppContextHolder
import app.dialog.DialogClickListener
import com.zalmevex.apblib.util.AppUtil
import app.prefs.PrefsHelper
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.LastSettlementDetailsDto
import com.pridelor.merchant.feature.settlement.summary.model.SettlementSummaryResponseDto
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils

/**
 * The mode must match the type the observed stream emits, because onChanged casts without checking
 * and a mismatch throws ClassCastException.
 */
class SettlementObserver(
    private val owner: SettlementFragment,
    val mode: Int
) : Observer<Any?> {

    // ──────────────────────────────────────────────────────────────
    // shared error handler
    // ──────────────────────────────────────────────────────────────
    private fun showError(dto: ErrorDto) {
        // These two codes, together with owner.enumContains on the code's string form, pick the
        // branch in each mode below.
        val SUSP = 1
        val INACT = 2

        // Shows nothing when the fragment has no context, for example after it is detached.
        fun toast(msg: String) {
            owner.context?.let { context ->
                AppUtil.showToast(context, msg)
            }
        }

        // Logs its own analytics event before opening an OK dialog; with no context, neither the
        // event nor the dialog happens.
        fun confirm(msg: String) {
            owner.context?.let { context ->
                val event: String = "View_Stl_FrgStl_AmntIssue_Dialog"
                // Spaces and hyphens become underscores, so "a-b c" would be logged as "a_b_c";
                // this event name has neither, so it is logged unchanged.
                val cleanEvent = event.replace("[ -]".toRegex(), "_")
                val bundle = Bundle().apply {
                    putString("eventType", event)
                    putString("eventName", event)
                    putString("version_name", "25.9.36")
                }
                FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent(cleanEvent, bundle)
                DialogUtils2.showOkDialog(
                    msg,
                    context,
                    DialogClickListener(17)
                )
            }
        }

        // latch release, event log and progress dismissal for the toast-only error modes
        fun latchAndDismiss(name: String ) {
            // With a nonzero settlementTime the latch is left alone; a null latch is skipped by
            // the safe call.
            if (owner.settlementTime == 0) owner.latch?.countDown()
            val event: String = name
            val cleanEvent = event.replace("[ -]".toRegex(), "_")
            val bundle = Bundle().apply {
                putString("eventType", event)
                putString("eventName", event)
                putString("version_name", "25.9.36")
            }
            FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent(cleanEvent, bundle)
            // Progress is dismissed only after the event is logged, so every toast-only error mode
            // ends with the spinner hidden even if the message is null.
            owner.dismissProgress()
        }

        // Mode 3 does not go through latchAndDismiss, so it dismisses progress itself and never
        // releases the latch.
        when (mode) {
            1 -> {
                latchAndDismiss("View_Stl_FrgStl_DetailsIssue_Toast")
                when {
                    // Both branches toast the same message, so the error code does not change what
                    // the user sees here; a null message shows nothing.
                    dto.errorCode == SUSP || dto.errorCode == INACT || owner.enumContains(dto.errorCode.toString()) -> dto.message?.let { toast(it) }
                    else                                  -> dto.message?.let { toast(it) }
                }
            }
            3 -> {
                owner.dismissProgress()
                when {
                    // Matching codes get a dialog instead of a toast; for example, code 2 passes
                    // "2" through toString to enumContains only if the first two checks fail.
                    dto.errorCode == SUSP || dto.errorCode == INACT || owner.enumContains(dto.errorCode.toString()) -> dto.message?.let { confirm(it) }
                    else -> {
                        // This event is logged even when the message is null and no toast follows.
                        val event: String = "View_Stl_FrgStl_AmntIssue_Toast"
                        val cleanEvent = event.replace("[ -]".toRegex(), "_")
                        val bundle = Bundle().apply {
                            putString("eventType", event)
                            putString("eventName", event)
                            putString("version_name", "25.9.36")
                        }
                        FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent(cleanEvent, bundle)
                        dto.message?.let { toast(it) }
                    }
                }
            }
            else -> {
                latchAndDismiss("View_Stl_FrgStl_SummaryIssue_Toast")
                when {
                    dto.errorCode == SUSP || dto.errorCode == INACT || owner.enumContains(dto.errorCode.toString()) -> dto.message?.let { toast(it) }
                    else                                  -> dto.message?.let { toast(it) }
                }
            }
        }
    }

    /**
     * The value's type is decided by mode, not by inspecting it, so each branch casts directly.
     */
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> { // last settlement details
                val dto = value as LastSettlementDetailsDto
                // The latch is released before the card is drawn, in the same order used by the
                // summary branch.
                if (owner.settlementTime == 0) owner.latch?.countDown()
                owner.dismissProgress()
                // The card is shown only when details exist and carry no message; a non-null
                // message hides the whole card instead of showing it.
                dto.lastSettlementDetails.let { details ->
                    if (details != null && details.message == null) {
                        // show the “details” card
                        owner.binding!!.lstSettlementDetail.visibility = View.VISIBLE
                        // fill in the fields
                        owner.binding!!.tvAmount.text  = "₹${details.txnAmount}"
                        owner.binding!!.tvDateTimeVal.text    = details.txnDateTime
                        owner.binding!!.tvAcntDetailVal.text = details.accountNumber
                        owner.binding!!.tvUtrNumberVal.text= details.refUserNo
                        // only show non-empty fields
                        if (details.accountNumber.isNullOrEmpty())
                            // Each optional row is hidden when its value is null or empty, even
                            // though its text was already set above; for example, an accountNumber
                            // of "" leaves the row GONE.
                            owner.binding!!.clAcntDetail.visibility = View.GONE else owner.binding!!.clAcntDetail.visibility = View.VISIBLE
                        if (details.status.isNullOrEmpty())
                            // Status text is written only when there is a status to show, unlike
                            // the other rows, whose text is always set.
                            owner.binding!!.clAcntStatus.visibility = View.GONE
                        else {
                            owner.binding!!.tvAcntStatuslVal.text = details.status
                            owner.binding!!.clAcntStatus.visibility = View.VISIBLE
                        }
                        if (details.refUserNo.isNullOrEmpty())
                            owner.binding!!.clUtrNumber.visibility = View.GONE else owner.binding!!.clUtrNumber.visibility = View.VISIBLE
                    }
                    // no details, or a message in place of them
                    else {
                        owner.binding!!.lstSettlementDetail.visibility = View.GONE
                    }
                }
            }

            1 -> { // View_Stl_FrgStl_DetailsIssue
                showError(value as ErrorDto)
            }

            2 -> { // confirmation message
                // A mode 2 value must be a String; with no context, progress is not dismissed and
                // no dialog appears.
                val msg = value as String
                owner.context?.let { context ->
                    owner.dismissProgress()
                    DialogUtils2.showOkDialog(msg, context, ConfirmDialogClickListener(owner,1))

                }
            }
            3 -> { // amount error → toast or popup
                showError(value as ErrorDto)
            }

            4 -> { // settlement summary
                val dto = value as SettlementSummaryResponseDto

                // The latch is released and progress dismissed before any tile is filled, so a
                // throw later in this branch still leaves them done.
                if (owner.settlementTime == 0) owner.latch?.countDown()
                owner.dismissProgress()

                // 1) totalSales
                dto.totalSales?.let {
                    // Only a null totalSales hides this row; later rows also hide on an empty
                    // string.
                    owner.binding!!.clPayCollect.visibility = View.VISIBLE
                    owner.binding!!.paymentsCollectedValue.text =
                        owner.resources.getString(R.string.amount_with_rupees, it)
                } ?: run { owner.binding!!.clPayCollect.visibility = View.GONE }

                // 2) yesterday or total settlement
                when {
                    // Yesterday's amount wins over the total: with "500" and 2000 the label reads
                    // settled_today with 500; with "" or null and 2000 it reads settled with 2000;
                    // with neither, the row is hidden.
                    !dto.yesterdaysSettlementAmt.isNullOrEmpty() -> {
                        owner.binding!!.clAmountSettled.visibility = View.VISIBLE
                        owner.binding!!.labelAmtTransfer.text =
                            owner.resources.getString(R.string.settled_today)
                        owner.binding!!.amountTransferValue.text =
                            owner.resources.getString(R.string.amount_with_rupees, dto.yesterdaysSettlementAmt)
                    }
                    dto.totalSettlement != null -> {
                        owner.binding!!.clAmountSettled.visibility = View.VISIBLE
                        owner.binding!!.labelAmtTransfer.text =
                            owner.resources.getString(R.string.settled)
                        owner.binding!!.amountTransferValue.text =
                            owner.resources.getString(R.string.amount_with_rupees, dto.totalSettlement)
                    }
                    else -> owner.binding!!.clAmountSettled.visibility = View.GONE
                }

                // 3) currentBalance
                if (!dto.currentBalance.isNullOrEmpty()) {
                    // The same currentBalance is stored into owner.settleAmount further down.
                    owner.binding!!.clPaymentDetail.visibility = View.VISIBLE
                    owner.binding!!.transferBankValue.text =
                        owner.resources.getString(R.string.amount_with_rupees, dto.currentBalance)
                } else owner.binding!!.clPaymentDetail.visibility = View.GONE

                // 4) holdAmt
                if (dto.holdAmt.isNullOrEmpty()) {
                    owner.binding!!.clHoldAmount.visibility = View.GONE
                } else {
                    owner.binding!!.clHoldAmount.visibility = View.VISIBLE
                    owner.binding!!.holdBalanceValue.text =
                        owner.resources.getString(R.string.amount_with_rupees, dto.holdAmt)
                }

                // 5) amountInProgress
                if (dto.amountInProgress.isNullOrEmpty()) {
                    owner.binding!!.clSttelmentInprogress.visibility = View.GONE
                } else {
                    owner.binding!!.clSttelmentInprogress.visibility = View.VISIBLE
                    owner.binding!!.tvAmountInprogress.text =
                        owner.resources.getString(R.string.amount_with_rupees, dto.amountInProgress)
                }

                // 6) soundBoxRentalDeducted / due
                if (dto.hasSoundBox) {
                    // Without a sound box, the whole section is hidden, and the rental fields are
                    // not read.
                    owner.binding!!.clSoundBox.visibility = View.VISIBLE
                    dto.soundBoxRentalDeducted?.let {
                        owner.binding!!.soundBoxMonthlyValue.text =
                            owner.resources.getString(R.string.amount_with_rupees, it)
                    }
                    dto.soundBoxRentalDue?.takeIf {it.isNotEmpty() }?.let {
                        if(it.toDouble() > 0)
                            owner.binding!!.soundBoxRentalDueValue.setTextColor(Color.RED)
                    }
                    // Text is set for any non-null due, including an empty one, which the color
                    // check above skips.
                    dto.soundBoxRentalDue?.let {
                        owner.binding!!.soundBoxRentalDueValue.text = owner.resources.getString(R.string.amount_with_rupees, it)
                    }
                } else {
                    owner.binding!!.clSoundBox.visibility = View.GONE
                }

                // 7) general message
                if (dto.message.isNullOrEmpty())
                    // An empty or null message hides the error line rather than showing a blank
                    // one.
                    owner.binding!!.tvErrorMsg.visibility = View.GONE
                else {
                    owner.binding!!.tvErrorMsg.visibility = View.VISIBLE
                    owner.binding!!.tvErrorMsg.text = dto.message
                }

                // 8) store balance, handle “Settle Now” button
                owner.settleAmount = dto.currentBalance
                // When settlementTime is nonzero, the button's text, visibility and enabled state
                // are left as they were.
                if (owner.settlementTime == 0) {
                    dto.settlementText?.let { owner.binding!!.btnGet.text = it }
                    // The run block only executes when showSettleNow is true, because &&
                    // short-circuits; otherwise the button is hidden without touching preferences.
                    if (dto.showSettleNow == true && run {
                            val encrypted = PrefsHelper.prefs?.getString("custType", "")
                            var custType = ""
                            try {
                                // A failed decryption leaves custType empty, which falls through
                                // to hiding the button.
                                custType = CryptoUtils.decrypt(encrypted, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                            } catch (e: Exception) {
                                // an undecryptable value counts as no customer type
                            }
                            // The button is shown only when the decrypted value equals "MER".
                            custType.isNotEmpty() && custType == "MER"
                        }) {
                        owner.binding!!.btnGet.visibility = View.VISIBLE
                        // A null or false settlementAllowed leaves the button visible but disabled
                        // and greyed.
                        if(dto.settlementAllowed == true) {
                            owner.binding!!.btnGet.isEnabled = true
                            owner.binding!!.btnGet.setTextColor(owner.resources.getColor(R.color.black))
                        }
                        else {
                            owner.binding!!.btnGet.isEnabled = false
                            owner.binding!!.btnGet.setTextColor(owner.resources.getColor(R.color.text_grey_txn))
                        }
                    }
                    else owner.binding!!.btnGet.visibility = View.GONE
                }
            }

            else -> { // SUMMARY error
                // Any mode other than 0 to 4 is treated as a summary error, and its value must be
                // an ErrorDto.
                showError(value as ErrorDto)
            }
        }
    }
}
