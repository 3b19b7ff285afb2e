/*
 * Shows the details of one transaction report passed in the launching intent, and lets the user
 * open info popups or capture the screen as a bitmap. onCreate inflates the layout, checks that
 * each required child view exists, builds the binding from those views and sets the content view.
 * It then calls init() to cache the toolbar and popup views and attach click listeners. Next it
 * reads the "reportRecord" model and the optional "reportRecordDateTime" string from the intent,
 * fills the amount, customer, charge and sound box sections, and shows or hides each card
 * according to what the record holds. showPopup and captureReportBitmap use fields set in onCreate
 * and init, so they work only after onCreate has run.
 */
package com.pridelor.merchant.ui.report.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.pridelor.merchant.data.models.TxnReportModel
import com.pridelor.merchant.data.models.customerName
import com.pridelor.merchant.data.models.mobile
import com.pridelor.merchant.data.models.rRN
import com.pridelor.merchant.data.models.txnId
import com.pridelor.merchant.data.models.vPA
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.appupdate.EventAndErrorLog
import crypto.CryptoUtils
import app.binding2.ActivityTxnReportDetailsBinding
import app.transactions.history.TxnReportClickListener
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import app.util4.Tooltip
import java.io.Serializable
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The lateinit fields below are filled by onCreate and init(); reading any of them before that
 * throws UninitializedPropertyAccessException.
 */
class TxnReportDetailsActivity : AppCompatActivity() {
    /**
     * Stays null until the first showPopup call that has text; after that it holds the latest
     * Tooltip, so the next call can tell whether that Tooltip is still showing.
     */
    var popupHelper: Tooltip? = null

    /**
     * Set to this activity in onCreate before init() runs; showPopup passes it to each new
     * Tooltip.
     */
    lateinit var activity: TxnReportDetailsActivity
    lateinit var tvToolbarTitle: TextView
    lateinit var txtPopupInfo: TextView
    lateinit var txtPopupGstInfo: TextView
    lateinit var txtPopupGstAmountInfo: TextView
    lateinit var ivBack: ImageView
    lateinit var ivShare: ImageView

    /**
     * Assigned only in onCreate, from views that requireChild has already checked, so every
     * binding property used later is non-null.
     */
    lateinit var binding: ActivityTxnReportDetailsBinding

    /**
     * Must run after setContentView, because findViewById searches the activity's content view,
     * which is empty before that call.
     */
    fun init() {
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title)
        txtPopupInfo = findViewById(R.id.txt_popup_info)
        txtPopupGstInfo = findViewById(R.id.txt_popup_gst_info)
        txtPopupGstAmountInfo = findViewById(R.id.txt_popup_gst_amount_info)
        ivBack = findViewById(R.id.iv_back)
        ivShare = findViewById(R.id.iv_share)
        val imgReceiverBankAtTop: ImageView = findViewById(R.id.imgReceiverBankAtTop)
        val imgSenderBankAtBottom: ImageView = findViewById(R.id.imgSenderBankAtBottom)

        tvToolbarTitle.text = getString(R.string.txn_success)

        ivBack.visibility = View.VISIBLE
        // Each control gets its own TxnReportClickListener, built with this activity and a
        // distinct code from 0 to 4; the tap actions live in that listener.
        ivBack.setOnClickListener(TxnReportClickListener(this, 0))

        txtPopupInfo.setOnClickListener(TxnReportClickListener(this, 1))
        txtPopupGstAmountInfo.setOnClickListener(TxnReportClickListener(this, 2))
        txtPopupGstInfo.setOnClickListener(TxnReportClickListener(this, 3))
        ivShare.setOnClickListener(TxnReportClickListener(this, 4))
    }

    /**
     * Works as a toggle. If the last Tooltip is showing, the call only dismisses it and shows
     * nothing new; otherwise it builds and shows a fresh one anchored at view. A null textPopup
     * does nothing at all.
     */
    @Suppress("SameParameterValue")
    fun showPopup(textPopup: String?, view: TextView, marginTop: Int) {
        if (textPopup != null) {
            // A null popupHelper makes this test false, so the first call always takes the show
            // branch.
            if (popupHelper?.isShowing2() == true) {
                popupHelper?.dismiss2()
            } else {
                popupHelper = Tooltip(activity, marginTop, textPopup)
                popupHelper?.show(view, 7)
            }
        }
    }

    // Captures the screen with the share, info and back icons hidden
    @Suppress("SameParameterValue")
    fun captureReportBitmap(context: Context): Bitmap {
        val view = window.decorView.rootView
        val shareIcon = view.findViewById<ImageView>(R.id.iv_share)
        val txtPopupInfo = view.findViewById<TextView>(R.id.txt_popup_info)
        val txtPopupGstInfo = view.findViewById<TextView>(R.id.txt_popup_gst_info)
        val txtPopupGstAmountInfo = view.findViewById<TextView>(R.id.txt_popup_gst_amount_info)
        // Hiding these controls before the capture keeps them out of the image; they are made
        // visible again afterwards even if they were hidden before the call.
        shareIcon.visibility = View.GONE
        txtPopupInfo.visibility = View.GONE
        txtPopupGstAmountInfo.visibility = View.GONE
        txtPopupGstInfo.visibility = View.GONE
        ivBack.visibility = View.GONE

        // The bitmap is created while the drawing cache is enabled, because drawingCache is only
        // filled in that state.
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false

        shareIcon.visibility = View.VISIBLE
        txtPopupInfo.visibility = View.VISIBLE
        txtPopupGstAmountInfo.visibility = View.VISIBLE
        txtPopupGstInfo.visibility = View.VISIBLE
        ivBack.visibility = View.VISIBLE
        return bitmap
    }

    /**
     * Order matters here: inflate, verify the views, build the binding, set the content view,
     * assign activity, call init(), and only then read the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's layout params come from setContentView and not
        // from a container.
        val rootView = layoutInflater.inflate(R.layout.activity_txn_report_details, null, false)

        // Looks up a required child of the inflated layout and fails with its resource name when missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Views whose results are dropped are still looked up, so a layout without them fails here
        // with the missing resource name instead of failing later in init() or
        // captureReportBitmap.
        requireChild<AppBarLayout>(R.id.appBar)
        val clCustDetails = requireChild<ConstraintLayout>(R.id.cl_cust_details)
        val clGstDetails = requireChild<ConstraintLayout>(R.id.cl_gst_details)
        val root = rootView as ConstraintLayout
        requireChild<ConstraintLayout>(R.id.cl_right_top)
        val clSoundBoxDetails = requireChild<ConstraintLayout>(R.id.cl_sound_box_details)
        requireChild<ConstraintLayout>(R.id.cl_top_card)
        requireChild<ConstraintLayout>(R.id.cl_txn_details)
        requireChild<ImageView>(R.id.imgArrow)
        requireChild<ImageView>(R.id.imgReceiverBankAtTop)
        requireChild<ImageView>(R.id.imgSenderBankAtBottom)
        val imgSuccess = requireChild<ImageView>(R.id.imgSuccess)
        val ivArrowUp = requireChild<ImageView>(R.id.iv_arrow_up)
        val ivRupeesBottom = requireChild<ImageView>(R.id.iv_rupees_bottom)
        val ivRupeesTop = requireChild<ImageView>(R.id.iv_rupees_top)
        requireChild<ImageView>(R.id.iv_share)
        val line1 = requireChild<View>(R.id.line1)
        val line2 = requireChild<View>(R.id.line2)
        val line3 = requireChild<View>(R.id.line3)
        requireChild<NestedScrollView>(R.id.nestedScrollView)
        val soundBoxLine1 = requireChild<View>(R.id.sound_box_line1)
        val tvActivatedOn = requireChild<TextView>(R.id.tvActivatedOn)
        val tvAmount = requireChild<TextView>(R.id.tvAmount)
        val tvAmountValue = requireChild<TextView>(R.id.tvAmountValue)
        val tvCharges = requireChild<TextView>(R.id.tvCharges)
        val tvChargesValue = requireChild<TextView>(R.id.tvChargesValue)
        val tvCustDetails = requireChild<TextView>(R.id.tvCustDetails)
        val tvGST = requireChild<TextView>(R.id.tvGST)
        val tvGSTValue = requireChild<TextView>(R.id.tvGSTValue)
        val tvGstDetails = requireChild<TextView>(R.id.tvGstDetails)
        val tvMobileHead = requireChild<TextView>(R.id.tvMobileHead)
        val tvMobileValue = requireChild<TextView>(R.id.tvMobileValue)
        val tvNameHead = requireChild<TextView>(R.id.tvNameHead)
        val tvNameValue = requireChild<TextView>(R.id.tvNameValue)
        val tvRRN = requireChild<TextView>(R.id.tvRRN)
        val tvRRNValue = requireChild<TextView>(R.id.tvRRNValue)
        val tvRs = requireChild<TextView>(R.id.tvRs)
        val tvRsValue = requireChild<TextView>(R.id.tvRsValue)
        val tvRsValueInWords = requireChild<TextView>(R.id.tvRsValueInWords)
        val tvShopName = requireChild<TextView>(R.id.tv_shop_name)
        val tvShopName2 = requireChild<TextView>(R.id.tv_shop_name2)
        val tvSoundBoxActOnLebel = requireChild<TextView>(R.id.tvSoundBoxActOn_lebel)
        val tvSoundBoxDetails = requireChild<TextView>(R.id.tvSoundBoxDetails)
        val tvSoundBoxImei = requireChild<TextView>(R.id.tvSoundBoxImei)
        val tvSoundBoxImeiLebel = requireChild<TextView>(R.id.tvSoundBoxImei_lebel)
        val tvSoundBoxTitle = requireChild<TextView>(R.id.tvSoundBoxTitle)
        val tvSoundBoxTitleLabel = requireChild<TextView>(R.id.tvSoundBoxTitle_label)
        val tvTxnDate = requireChild<TextView>(R.id.tvTxnDate)
        val tvTxnDateValue = requireChild<TextView>(R.id.tvTxnDateValue)
        val tvTxnDetails = requireChild<TextView>(R.id.tvTxnDetails)
        val tvTxnId = requireChild<TextView>(R.id.tvTxnId)
        val tvTxnIdValue = requireChild<TextView>(R.id.tvTxnIdValue)
        val tvVpaHead = requireChild<TextView>(R.id.tvVpaHead)
        val tvVpaValue = requireChild<TextView>(R.id.tvVpaValue)
        val txtPopupGstAmountInfo = requireChild<TextView>(R.id.txt_popup_gst_amount_info)
        val txtPopupGstInfo = requireChild<TextView>(R.id.txt_popup_gst_info)
        val txtPopupInfo = requireChild<TextView>(R.id.txt_popup_info)

        // Arguments are positional and must follow the binding constructor's parameter order;
        // swapping two views of the same type would compile but bind the wrong view.
        binding = ActivityTxnReportDetailsBinding(
            root, clCustDetails, clGstDetails,
            clSoundBoxDetails, imgSuccess, ivArrowUp, ivRupeesBottom, ivRupeesTop,
            line1, line2, line3, soundBoxLine1, tvActivatedOn,
            tvAmount, tvAmountValue, tvCharges, tvChargesValue, tvCustDetails,
            tvGST, tvGSTValue, tvGstDetails, tvMobileHead, tvMobileValue,
            tvNameHead, tvNameValue, tvRRN, tvRRNValue, tvRs,
            tvRsValue, tvRsValueInWords, tvShopName, tvShopName2, tvSoundBoxActOnLebel,
            tvSoundBoxDetails, tvSoundBoxImei, tvSoundBoxImeiLebel, tvSoundBoxTitle, tvSoundBoxTitleLabel,
            tvTxnDate, tvTxnDateValue, tvTxnDetails, tvTxnId, tvTxnIdValue,
            tvVpaHead, tvVpaValue, txtPopupGstAmountInfo, txtPopupGstInfo, txtPopupInfo
        )
        // binding.root is the inflated ConstraintLayout, so later findViewById calls in init()
        // search this tree.
        setContentView(binding.root)

        // Screen-view analytics event; spaces and dashes in the event name become underscores
        val eventName = Regex("[ -]").replace("View_Report_ActTxnReport_Screen", "_")
        val bundleEvent = Bundle().apply {
            putString("version_name", "25.9.36")
        }
        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundleEvent)

        // Assigned before init() so that click handlers which call showPopup can use it.
        activity = TxnReportDetailsActivity@this
        init()

        // If the extra is absent or null, the whole block is skipped and every view keeps its
        // layout default.
        val reportRecord: Serializable? = intent.getSerializableExtra("reportRecord")
        if (intent.hasExtra("reportRecord") && reportRecord != null) {
            // An extra of any other Serializable type makes this cast throw ClassCastException.
            val report = reportRecord as TxnReportModel

            var reportRecordDateTime = ""
            // The also block copies the extra into reportRecordDateTime, with null turned into an
            // empty string; both null and empty leave it empty.
            if (intent.getStringExtra("reportRecordDateTime")
                    .also { reportRecordDateTime = it ?: "" }.isNullOrEmpty()
            ) {
                reportRecordDateTime = ""
            }
            // The date row is shown only when the intent carried a non-empty date string.
            if (reportRecordDateTime.isNotEmpty()) {
                binding.tvTxnDateValue.isVisible = true
            } else {
                binding.tvTxnDateValue.isVisible = false
            }

            // The date and the lower-cased formattedTime are joined with one space, so the time
            // part is still appended when the date is empty.
            binding.tvTxnDateValue?.text = "$reportRecordDateTime ${report.formattedTime?.lowercase(Locale.ROOT)}"

            var shopName = ""
            // A failed decrypt is swallowed and leaves shopName empty, so the shop name view shows
            // an empty string instead of stopping the screen.
            val value: String? = PrefsHelper.prefs?.getString("shopName", "")
            try {
                shopName =
                    CryptoUtils.decrypt(value, PrefsHelper.secretKey, PrefsHelper.ivSpec)
            } catch (ignored: Exception) {
            }
            binding.tvShopName.text = shopName.lowercase(Locale.ROOT)

            // With no amount, the amount row, its words and the success icon are all hidden.
            if (report.amount.isNullOrEmpty()) {
                binding.tvRs.isVisible = false
                binding.imgSuccess.isVisible = false
                binding.tvRsValueInWords.isVisible = false
                binding.tvRsValue.isVisible = false
            } else {
                // The raw amount string is shown as-is; only the words line uses the rounded
                // value.
                binding.tvRsValue?.text = report.amount
                report.amount?.let { amt ->
                    try {
                        // Zero, negative or unparseable amounts skip the words step, so
                        // tvRsValueInWords keeps its layout text while still being made visible
                        // below.
                        if (amt.isNotEmpty() && amt.toDouble() > 0) {
                            val doubleValue = amt.toDouble()
                            // Rounds up to at most two decimals using ROOT symbols, so the decimal
                            // separator is always a dot. For example, "12.345" becomes "12.35" and
                            // "12.341" also becomes "12.35".
                            val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ROOT))
                            decimalFormat.roundingMode = RoundingMode.CEILING
                            val rounded = decimalFormat.format(doubleValue).toDouble()
                            // Double.toString writes a dot even for whole values, so "100" gives
                            // "100.0" and still enters this branch.
                            if (rounded.toString().contains(".")) {
                                val rupeePaisa = rounded.toString().split(".")
                                val rupees = rupeePaisa[0]
                                // Padding turns a one-digit fraction into paisa: "12.5" splits
                                // into "12" and "5", giving paisa "50"; "100.0" gives "00".
                                val paisa = rupeePaisa[1].padEnd(2, '0')

                                // A paisa value above zero selects the rupees-and-paisa wording,
                                // so 12.35 is worded from 12 and 35. A paisa value of 0, as for
                                // 100.0, selects the rupees-only wording.
                                val amountInWords =
                                    if (rupeePaisa.isNotEmpty() && paisa.isNotEmpty() && paisa.toInt() > 0) {
                                        "${CommonUtils2.numberToWords(rupees.toInt())} ${getString(R.string.ruppees_and)} ${
                                            CommonUtils2.numberToWords(paisa.toInt())
                                        } ${getString(R.string.paisa_only)}"
                                    } else {
                                        "${CommonUtils2.numberToWords(rupees.toInt())} ${getString(R.string.ruppees_only)}"
                                    }

                                if (amountInWords.isNotEmpty()) {
                                    binding.tvRsValueInWords.text = amountInWords.lowercase(Locale.ROOT)
                                }
                            }
                        }
                    } catch (ex: NumberFormatException) {
                        // Both catch blocks record the same tag, method name and exception text,
                        // then log at SEVERE. The amount rows are still shown after either one.
                        EventAndErrorLog.c(
                            "TxnReportDetailsActivity",
                            "handleAmountInWords",
                            "$ex"
                        )
                        Logger.getLogger("TxnReportDetailsActivity").log(Level.SEVERE, ex.message, ex)
                    } catch (ex: Exception) {
                        EventAndErrorLog.c(
                            "TxnReportDetailsActivity",
                            "handleAmountInWords",
                            "$ex"
                        )
                        Logger.getLogger("TxnReportDetailsActivity").log(Level.SEVERE, ex.message, ex)
                    }
                }
                // These run even when the words step failed or was skipped.
                binding.tvRs.isVisible = true
                binding.imgSuccess.isVisible = true
                binding.tvRsValueInWords.isVisible = true
                binding.tvRsValue.isVisible = true
            }

            // Filled for every record; when these fields are null, the views just show empty text.
            binding.tvNameValue?.text = report.customerName
            binding.tvMobileValue?.text = report.mobile
            binding.tvVpaValue?.text = report.vPA
            binding.tvTxnIdValue?.text = report.txnId
            binding.tvRRNValue?.text = report.rRN
            // The charge card is shown only when both serviceCharge and amountWithoutCharges are
            // present; a missing gst alone does not hide it.
            if (report.serviceCharge != null && report.amountWithoutCharges != null) {
                binding.clGstDetails.isVisible = true
                binding.tvChargesValue?.text = report.serviceCharge.toString()
                binding.tvGSTValue?.text = report.gst.toString()
                binding.tvAmountValue?.text = report.amountWithoutCharges.toString()
            } else {
                binding.clGstDetails.isVisible = false
            }
            // For "DR" records, in any letter case, the mobile and name rows are relabelled for
            // account number and IFSC, and the VPA row is hidden.
            if (report.txnType != null && report.txnType.equals("DR", ignoreCase = true)) {
                binding.tvMobileHead.text = getString(R.string.acc_number)
                binding.tvNameHead.text = getString(R.string.ifsc)
                binding.tvVpaHead.isVisible = false
                binding.tvVpaValue.isVisible = false
            }
            // Unlike the "DR" check, this comparison is case-sensitive, so only the exact "RENTAL"
            // switches the screen from customer details to sound box details.
            if (report.txnType != null && report.txnType == "RENTAL") {
                binding.clSoundBoxDetails.isVisible = true
                binding.ivRupeesTop.isVisible = true
                binding.ivArrowUp.isVisible = true
                binding.ivRupeesBottom.isVisible = true
                // The sound box IMEI, title and activation date come from decrypted preferences,
                // not from the report record.
                binding.tvSoundBoxImei.text =
                    PrefsHelper.getDecryptedPref("deviceImei", "")
                binding.tvSoundBoxTitle.text =
                    PrefsHelper.getDecryptedPref("soundBoxLevel", "")
                val activationDateStr =
                    PrefsHelper.getDecryptedPref("activationDate", "")
                try {
                    // An empty stored date is shown as "NA". Otherwise the stored timestamp is
                    // parsed with the first pattern and re-formatted as day, short month name and
                    // year.
                    val activationDateFormatted = if (activationDateStr.isEmpty()) {
                        "NA"
                    } else {
                        val dateFormat: DateFormat =
                            SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS")
                        val newDateFormat: DateFormat = SimpleDateFormat("dd MMM yyyy")
                        dateFormat.timeZone = TimeZone.getDefault()
                        newDateFormat.format(dateFormat.parse(activationDateStr))
                    }
                    binding.tvActivatedOn.text = activationDateFormatted
                } catch (ex: Exception) {
                    // A date that does not parse is only logged, and tvActivatedOn keeps whatever
                    // text it had before.
                    Logger.getLogger("TxnReportDetailsActivity").log(Level.SEVERE, ex.message, ex)
                }
                // Rental records hide the customer card. All other types show it and hide the
                // sound box card together with its rupee and arrow icons.
                binding.clCustDetails.isVisible = false
            } else {
                binding.clCustDetails.isVisible = true
                binding.clSoundBoxDetails.isVisible = false
                binding.ivRupeesTop.isVisible = false
                binding.ivArrowUp.isVisible = false
                binding.ivRupeesBottom.isVisible = false
            }
        }

    }

}
