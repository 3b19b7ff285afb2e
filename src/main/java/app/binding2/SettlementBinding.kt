package app.binding2

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of fragment_settlement, the settlement summary screen. SettlementFragment looks every view
 * up itself and passes them in id order.
 */
class SettlementBinding(
    private val rootView: ConstraintLayout,
    val amountTransferValue: TextView,
    val blueBg: TextView,
    val btnGet: Button,
    val btnSearch: Button,
    val btnSettlementHistory: Button,
    val clAcntDetail: ConstraintLayout,
    val clAcntStatus: ConstraintLayout,
    val clAmountSettled: ConstraintLayout,
    val clDate: ConstraintLayout,
    val clHoldAmount: ConstraintLayout,
    val clNotes: ConstraintLayout,
    val clPayCollect: ConstraintLayout,
    val clPaymentDetail: ConstraintLayout,
    val clSoundBox: ConstraintLayout,
    val clSttelmentInprogress: ConstraintLayout,
    val clUtrNumber: ConstraintLayout,
    fromDate: TextView,
    val fromDateValue: TextView,
    val holdBalanceValue: TextView,
    labelAmtProgress: TextView,
    val labelAmtTransfer: TextView,
    labelHoldAmount: TextView,
    labelPaymentsCollected: TextView,
    labelSoundBoxMonthlyRent: TextView,
    labelSoundBoxRentalDue: TextView,
    labelTransfer: TextView,
    val lstSettlementDetail: CardView,
    notesFirst: TextView,
    val notesFourth: TextView,
    notesMinimumAmnt: TextView,
    notesSecond: TextView,
    notesThird: TextView,
    val paymentsCollectedValue: TextView,
    val pinkBg: TextView,
    val rlFromDate: RelativeLayout,
    val rlToDate: RelativeLayout,
    selectDateLabel: TextView,
    val soundBoxMonthlyValue: TextView,
    val soundBoxRentalDueValue: TextView,
    toDate: TextView,
    val toDateValue: TextView,
    val transferBankValue: TextView,
    tvAcntDetailLbl: TextView,
    val tvAcntDetailVal: TextView,
    tvAcntStatusLbl: TextView,
    val tvAcntStatuslVal: TextView,
    val tvAmount: TextView,
    val tvAmountInprogress: TextView,
    tvDateTimeLbl: TextView,
    val tvDateTimeVal: TextView,
    val tvErrorMsg: TextView,
    tvGray: TextView,
    tvHeading: TextView,
    val tvInfo: TextView,
    tvLblAmount: TextView,
    tvPointsHeading: TextView,
    val tvSummaryText: TextView,
    tvUtrNumberLbl: TextView,
    val tvUtrNumberVal: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
