package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of activity_txn_report_details, filled by hand in TxnReportDetailsActivity. */
class ActivityTxnReportDetailsBinding(
    private val rootView: ConstraintLayout,
    val clCustDetails: ConstraintLayout,
    val clGstDetails: ConstraintLayout,
    val clSoundBoxDetails: ConstraintLayout,
    val imgSuccess: ImageView,
    val ivArrowUp: ImageView,
    val ivRupeesBottom: ImageView,
    val ivRupeesTop: ImageView,
    line1: View,
    line2: View,
    line3: View,
    soundBoxLine1: View,
    val tvActivatedOn: TextView,
    tvAmount: TextView,
    val tvAmountValue: TextView,
    tvCharges: TextView,
    val tvChargesValue: TextView,
    tvCustDetails: TextView,
    tvGST: TextView,
    val tvGSTValue: TextView,
    tvGstDetails: TextView,
    val tvMobileHead: TextView,
    val tvMobileValue: TextView,
    val tvNameHead: TextView,
    val tvNameValue: TextView,
    tvRRN: TextView,
    val tvRRNValue: TextView,
    val tvRs: TextView,
    val tvRsValue: TextView,
    val tvRsValueInWords: TextView,
    val tvShopName: TextView,
    tvShopName2: TextView,
    tvSoundBoxActOnLebel: TextView,
    tvSoundBoxDetails: TextView,
    val tvSoundBoxImei: TextView,
    tvSoundBoxImeiLebel: TextView,
    val tvSoundBoxTitle: TextView,
    tvSoundBoxTitleLabel: TextView,
    tvTxnDate: TextView,
    val tvTxnDateValue: TextView,
    tvTxnDetails: TextView,
    tvTxnId: TextView,
    val tvTxnIdValue: TextView,
    val tvVpaHead: TextView,
    val tvVpaValue: TextView,
    txtPopupGstAmountInfo: TextView,
    txtPopupGstInfo: TextView,
    txtPopupInfo: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

