package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R

/**
 * Binding that several screens fill by hand, one constructor each: the outlet summary row, the
 * account whitelisting form card, the IFSC search form and the commission report form; the
 * re-KYC PAN details screen binds fragment_re_kyc_pan_details through [bind]. Each sets the views
 * its screen reads; the others stay unset.
 */
class JalroNexFormBinding private constructor(private val rootView: View) : ViewBinding {
    lateinit var txtGrowth: AppCompatTextView
    lateinit var txtLMTD: AppCompatTextView
    lateinit var txtM1: AppCompatTextView
    lateinit var txtM2: AppCompatTextView
    lateinit var txtMTD: AppCompatTextView
    lateinit var txtUseCase: AppCompatTextView

    lateinit var addAccountCard: CardView
    lateinit var accountNameInput: AppCompatEditText
    lateinit var accountNumberInput: AppCompatEditText
    lateinit var bankNameInput: AppCompatEditText
    lateinit var ifscInput: AppCompatEditText
    lateinit var reEnterAccountNumberInput: AppCompatEditText
    lateinit var relationSpinner: AppCompatSpinner
    lateinit var searchIfscText: AppCompatTextView
    lateinit var existingAccountLayout: ConstraintLayout

    lateinit var btnNext: AppCompatButton
    lateinit var spinnerBank: AppCompatSpinner
    lateinit var spinnerBranch: AppCompatSpinner
    lateinit var spinnerCity: AppCompatSpinner
    lateinit var spinnerState: AppCompatSpinner
    lateinit var tvIfsc: RegulerTextView

    lateinit var buttonProceed: Button
    lateinit var toolbar: ToolbarBinding
    lateinit var tvDateRangeError: TextView
    lateinit var tvReportTypeError: TextView
    lateinit var tvsDateRange: TextView
    lateinit var tvsReportType: TextView

    lateinit var etDobOnPan: SecureInputView
    lateinit var etFullName: SecureInputView
    lateinit var etPan: SecureInputView
    lateinit var ibPan: ImageButton
    lateinit var tilFullName: TextInputLayout
    lateinit var tilPan: TextInputLayout

    lateinit var imgEmail: View
    lateinit var llStatus: View
    lateinit var tvAmount: View
    lateinit var tvDetails: View
    lateinit var tvReferenceId: View
    lateinit var tvStatus: View
    lateinit var tvTimeHistory: TextView
    lateinit var tvTransDate: View
    lateinit var tvTransId: View

    /** item_outlet_summary (EvdaLinAdapter). */
    constructor(
        root: ConstraintLayout, llGrowth: LinearLayoutCompat, llLmtd: LinearLayoutCompat, llM1: LinearLayoutCompat,
        llM2: LinearLayoutCompat, llMtd: LinearLayoutCompat, txtGrowth: AppCompatTextView, txtLmtd: AppCompatTextView,
        txtM1: AppCompatTextView, txtM2: AppCompatTextView, txtMtd: AppCompatTextView, txtUseCase: AppCompatTextView
    ) : this(root) {
        this.txtGrowth = txtGrowth
        txtLMTD = txtLmtd
        this.txtM1 = txtM1
        this.txtM2 = txtM2
        txtMTD = txtMtd
        this.txtUseCase = txtUseCase
    }

    /** The add-account card of fragment_account_whitelisting (JalroNexFragment). */
    constructor(
        root: CardView, addAccountCard: CardView, accountNameInput: AppCompatEditText,
        accountNumberInput: AppCompatEditText, bankNameInput: AppCompatEditText, ifscInput: AppCompatEditText,
        reEnterAccountNumberInput: AppCompatEditText, accountDetailsImage: ImageView,
        existingDetailLabel: AppCompatTextView, relationSpinner: AppCompatSpinner, searchIfscText: AppCompatTextView,
        existingAccountLayout: ConstraintLayout
    ) : this(root) {
        this.addAccountCard = addAccountCard
        this.accountNameInput = accountNameInput
        this.accountNumberInput = accountNumberInput
        this.bankNameInput = bankNameInput
        this.ifscInput = ifscInput
        this.reEnterAccountNumberInput = reEnterAccountNumberInput
        this.relationSpinner = relationSpinner
        this.searchIfscText = searchIfscText
        this.existingAccountLayout = existingAccountLayout
    }

    /** fragment_search_ifsc (EmployerRegistrationFormFragment). */
    constructor(
        root: ConstraintLayout, btnNext: AppCompatButton, llBank: RelativeLayout, llBranch: RelativeLayout,
        llCity: RelativeLayout, llState: RelativeLayout, spinnerBank: AppCompatSpinner, spinnerBranch: AppCompatSpinner,
        spinnerCity: AppCompatSpinner, spinnerState: AppCompatSpinner, tvIfsc: RegulerTextView, tvSearch: RegulerTextView
    ) : this(root) {
        this.btnNext = btnNext
        this.spinnerBank = spinnerBank
        this.spinnerBranch = spinnerBranch
        this.spinnerCity = spinnerCity
        this.spinnerState = spinnerState
        this.tvIfsc = tvIfsc
    }

    /** fragment_generate_report (CommissionReportFragment). */
    constructor(
        root: ConstraintLayout, buttonProceed: Button, cardCommission: CardView, clCommissionReport: ConstraintLayout,
        divider: View, toolbar: ToolbarBinding, tvDateRange: TextView, tvDateRangeError: TextView,
        tvReportType: TextView, tvReportTypeError: TextView, tvsDateRange: TextView, tvsReportType: TextView
    ) : this(root) {
        this.buttonProceed = buttonProceed
        this.toolbar = toolbar
        this.tvDateRangeError = tvDateRangeError
        this.tvReportTypeError = tvReportTypeError
        this.tvsDateRange = tvsDateRange
        this.tvsReportType = tvsReportType
    }

    /** item_cms_transaction (TransactionHistoryAdapter). */
    constructor(
        root: LinearLayout, cardItemTranxUtilHistory: CardView, imgEmail: ImageView, llStatus: LinearLayout,
        rootLayout: View, tvAmount: TextView, tvDetails: TextView, tvReferenceId: TextView, tvStatus: TextView,
        tvTimeHistory: TextView, tvTransDate: TextView, tvTransId: TextView
    ) : this(root) {
        this.imgEmail = imgEmail
        this.llStatus = llStatus
        this.tvAmount = tvAmount
        this.tvDetails = tvDetails
        this.tvReferenceId = tvReferenceId
        this.tvStatus = tvStatus
        this.tvTimeHistory = tvTimeHistory
        this.tvTransDate = tvTransDate
        this.tvTransId = tvTransId
    }

    override fun getRoot(): View = rootView

    companion object {
        /** Binds fragment_re_kyc_pan_details (SyroVexPanDetailsFragment). */
        @JvmStatic
        fun bind(view: View): JalroNexFormBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return JalroNexFormBinding(view).apply {
                btnNext = required(R.id.btn_next)
                etDobOnPan = required(R.id.et_dob_on_pan)
                etFullName = required(R.id.et_full_name)
                etPan = required(R.id.et_pan)
                ibPan = required(R.id.ib_pan)
                tilFullName = required(R.id.til_full_name)
                tilPan = required(R.id.til_pan)
            }
        }
    }
}
