package app.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding2.HeaderBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding that four screens fill by hand, one constructor each, with their views in slots of
 * shared names (callers cast a slot to its view's type): the debit card order details, the
 * soundbox return reason, the account review card and the re-KYC personal details. Each
 * constructor sets the slots its screen reads; the others stay unset.
 */
class ViewVariantBinding private constructor(private val rootView: View) : ViewBinding {
    lateinit var cardView: TextView
    lateinit var iconView: TextView
    lateinit var hintText: TextView
    lateinit var valueText: TextView
    lateinit var actionView: TextView
    lateinit var statusView: View
    lateinit var bottomView: View
    lateinit var footerView: View
    lateinit var detailView: View
    lateinit var counterText: View
    lateinit var btnNext: View
    lateinit var rvReason: View
    lateinit var tvHeader2: View
    lateinit var tagObject: Any
    lateinit var rootGroup: View
    lateinit var btnProceed: View
    lateinit var titleText: View
    lateinit var contentView: View
    lateinit var actionButton: View

    /** fragment_order_debit_detail. */
    constructor(
        root: LinearLayoutCompat, clTxnDetails: ConstraintLayout, line2: View, tvCustomerNo: TextView,
        tvCustomerNoVal: TextView, tvDialogGstCaptureTitle: TextView, tvName: TextView, tvPaymentMode: TextView,
        tvPaymentModeVal: TextView, tvRRN: TextView, tvRRNValue: TextView, tvTxnDate: TextView, tvTxnDetails: TextView,
        tvTxnId: TextView, tvTxnIdValue: TextView, tvamount: TextView
    ) : this(root) {
        cardView = tvTxnDate
        statusView = tvamount
        iconView = tvTxnIdValue
        bottomView = tvCustomerNoVal
        hintText = tvName
        valueText = tvPaymentModeVal
    }

    /** The soundbox return-reason screen. */
    constructor(
        root: ConstraintLayout, nextButton: AppCompatButton, labelNameLayout: ConstraintLayout, othersLayout: ConstraintLayout,
        parentLayout: ConstraintLayout, valueSevenLayout: ConstraintLayout, header: HeaderBinding, summaryCard: CardView,
        othersInput: SecureInputView, label: TextView, reasonRecycler: RecyclerView, scrollView: NestedScrollView,
        othersInputLayout: TextInputLayout, countText: TextView, header2Text: TextView, imeiText: TextView
    ) : this(root) {
        btnNext = nextButton
        tagObject = header
        footerView = othersInput
        rvReason = reasonRecycler
        detailView = othersInputLayout
        counterText = countText
        tvHeader2 = header2Text
        hintText = imeiText
    }

    /** The account review card, which its screen only holds. */
    constructor(
        root: CardView, reviewCard: CardView, lblAccHolderName: AppCompatTextView, lblAccHolderRelation: AppCompatTextView,
        lblAccNumber: AppCompatTextView, lblBankIfsc: AppCompatTextView, lblHeader: AppCompatTextView,
        lblLimits: AppCompatTextView, lblNote: AppCompatTextView, txtAccHolderName: AppCompatTextView,
        txtAccHolderRelation: AppCompatTextView, txtAccNumber: AppCompatTextView, txtBank: AppCompatTextView,
        txtBankIfsc: AppCompatTextView, txtLimits: AppCompatTextView
    ) : this(root)

    /** fragment_re_kyc_personal_details. */
    constructor(
        root: ScrollView, btnProceed: Button, cbConsentAadharOtp: CheckBox, cbConsentDisabilityOb: CheckBox,
        clAadhaar: ConstraintLayout, etAadhaar: SecureInputView, etAlternateMobile: SecureInputView, etEmail: SecureInputView,
        ibAadhaar: ImageButton, radioGroup: RadioGroup, tilAadhaar: TextInputLayout, tilAlternateMobile: TextInputLayout,
        tilEmail: TextInputLayout, tvPersonalDetailLabel: TextView, txtRadioGroupHeader: TextView, validateYourLabel: TextView
    ) : this(root) {
        rootGroup = root
        this.btnProceed = btnProceed
        titleText = cbConsentDisabilityOb
        contentView = cbConsentAadharOtp
        hintText = etAadhaar
        actionView = etAlternateMobile
        iconView = etEmail
        actionButton = ibAadhaar
        footerView = radioGroup
        detailView = tilAadhaar
        bottomView = tilAlternateMobile
        statusView = tilEmail
        valueText = txtRadioGroupHeader
    }

    override fun getRoot(): View = rootView
}
