package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding that two screens fill by hand, one constructor each: the cashback reminder dialog and
 * the show-QR screen. Each sets the views its screen reads; the others stay unset.
 */
class FenmeDorBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    lateinit var btnCheckCashback: TextView
    lateinit var btnCheckCashbackV2: TextView
    lateinit var clDialogV1: ConstraintLayout
    lateinit var clDialogV2: ConstraintLayout
    lateinit var cvCashbackDetails: CardView
    lateinit var ivAlarm: ImageView
    lateinit var ivAlarmV2: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var progressBarV2: AppCompatSeekBar
    lateinit var tvClose: TextView
    lateinit var tvDays: TextView
    lateinit var tvDaysToGo: TextView
    lateinit var tvDaysToGoV2: TextView
    lateinit var tvDaysV2: TextView
    lateinit var tvDesc: TextView
    lateinit var tvDescV2: TextView
    lateinit var tvLeftTxn: TextView
    lateinit var tvTxnCount: TextView
    lateinit var tvTxnLeftCount: TextView
    lateinit var tvTxnLeftTxt: TextView

    lateinit var clDigitalQr: ConstraintLayout
    lateinit var clShowQr: ConstraintLayout
    lateinit var constraintButton: ConstraintLayout
    lateinit var tvDownloadQr: TextView
    lateinit var tvShareQr: TextView
    lateinit var tvShowAllQr: TextView
    lateinit var tvNoQr: TextView
    lateinit var tvShopName: TextView

    /** The show-QR views under the names that the QR result (ResultCallback) reads them by. */
    lateinit var qrImage: ImageView
    lateinit var logoImage: ImageView
    lateinit var footerLayout: View
    lateinit var shopNameText: TextView

    /** layout_cashback_fomo_dialog (FenmeDorDialog). */
    constructor(
        root: ConstraintLayout, btnCheckCashback: TextView, btnCheckCashbackV2: TextView, clDaysTogoV2: ConstraintLayout,
        clDialogV1: ConstraintLayout, clDialogV2: ConstraintLayout, cvCashbackDetails: CardView, imgCoin: ImageView,
        imgTxnIcon: ImageView, ivAlarm: ImageView, ivAlarmV2: ImageView, progressBar: ProgressBar,
        progressBarV2: AppCompatSeekBar, tvClose: TextView, tvDays: TextView, tvDaysToGo: TextView,
        tvDaysToGoV2: TextView, tvDaysV2: TextView, tvDesc: TextView, tvDescV2: TextView, tvLeftTxn: TextView,
        tvTxnCount: TextView, tvTxnLeftCount: TextView, tvTxnLeftTxt: TextView, tvYellowBg: TextView
    ) : this(root) {
        this.btnCheckCashback = btnCheckCashback
        this.btnCheckCashbackV2 = btnCheckCashbackV2
        this.clDialogV1 = clDialogV1
        this.clDialogV2 = clDialogV2
        this.cvCashbackDetails = cvCashbackDetails
        this.ivAlarm = ivAlarm
        this.ivAlarmV2 = ivAlarmV2
        this.progressBar = progressBar
        this.progressBarV2 = progressBarV2
        this.tvClose = tvClose
        this.tvDays = tvDays
        this.tvDaysToGo = tvDaysToGo
        this.tvDaysToGoV2 = tvDaysToGoV2
        this.tvDaysV2 = tvDaysV2
        this.tvDesc = tvDesc
        this.tvDescV2 = tvDescV2
        this.tvLeftTxn = tvLeftTxn
        this.tvTxnCount = tvTxnCount
        this.tvTxnLeftCount = tvTxnLeftCount
        this.tvTxnLeftTxt = tvTxnLeftTxt
    }

    /** fragment_show_qr (ShowQrFragment). */
    constructor(
        root: ConstraintLayout, cardBottom: CardView, clCenter: ConstraintLayout, clCenter2: ConstraintLayout,
        clCenterContainer: ConstraintLayout, clDigitalQr: ConstraintLayout, clShareDownload: ConstraintLayout,
        clShowQr: ConstraintLayout, constraintButton: ConstraintLayout, ivDownloadQr: ImageView, ivQrCode: ImageView,
        ivShareQr: ImageView, ivUpi: ImageView, tvAcceptPaymentsText: TextView, tvAttach: TextView,
        tvBtnAssign: TextView, tvDigitalQr: TextView, tvDownloadQr: TextView, tvNoQr: TextView, tvQrText: TextView,
        tvShareQr: TextView, tvShopName: TextView, tvShowAllQr: TextView, tvShowText: TextView, tvVpaView: TextView
    ) : this(root) {
        this.clDigitalQr = clDigitalQr
        this.clShowQr = clShowQr
        this.constraintButton = constraintButton
        this.tvDownloadQr = tvDownloadQr
        this.tvShareQr = tvShareQr
        this.tvShowAllQr = tvShowAllQr
        this.tvNoQr = tvNoQr
        this.tvShopName = tvShopName
        this.qrImage = ivQrCode
        this.logoImage = ivUpi
        this.footerLayout = cardBottom
        this.shopNameText = tvShopName
    }

    override fun getRoot(): View = rootView
}
