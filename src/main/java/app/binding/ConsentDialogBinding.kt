package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R

/**
 * Binding that several screens fill by hand, one constructor each: the insurance policy row, the
 * account status screen, the subscription plan page, the upgrade consent dialog and the help
 * screen; the SyroVex bank-details screen inflates fragment_syro_vex_bank_detail through
 * [inflate]. Each sets the views its screen reads; the others stay unset.
 */
class ConsentDialogBinding private constructor(private val rootView: View) : ViewBinding {
    lateinit var ivImageLink: ImageView
    lateinit var ivStar: ImageView
    lateinit var tvBenefitDetails: TextView
    lateinit var tvInsuranceName: TextView
    lateinit var tvInsurerName: TextView
    lateinit var tvPolicyEndDate: TextView
    lateinit var tvPolicyNumber: TextView
    lateinit var tvPolicyStartDate: TextView
    lateinit var tvPolicyStatus: TextView
    lateinit var tvTermsCondition: TextView

    lateinit var btnDone: AppCompatButton
    lateinit var imgStatus: AppCompatImageView
    lateinit var txtAccHolderName: AppCompatTextView
    lateinit var txtAccHolderRelation: AppCompatTextView
    lateinit var txtAccNumber: AppCompatTextView
    lateinit var txtBank: AppCompatTextView
    lateinit var txtBankIfsc: AppCompatTextView
    lateinit var txtLimits: AppCompatTextView
    lateinit var txtStatus: AppCompatTextView

    lateinit var btnBuyPlan: LinearLayoutCompat
    lateinit var imgActive: ImageView
    lateinit var imgPlan: AppCompatImageView
    lateinit var lblExtraEarnings: AppCompatTextView
    lateinit var lblProjectedEarnings: AppCompatTextView
    lateinit var line: ImageView
    lateinit var line2: View
    lateinit var platinumViewPlan: TextView
    lateinit var txtBuy: AppCompatTextView
    lateinit var txtExtraEarnings: AppCompatTextView
    lateinit var txtPlan: AppCompatTextView
    lateinit var txtPrice: AppCompatTextView
    lateinit var txtProjectedEarnings: AppCompatTextView
    lateinit var txtRupee: AppCompatTextView
    lateinit var rootLayout: View
    lateinit var viewProjectEarnings: LinearLayoutCompat

    lateinit var cbConsent1: CheckBox
    lateinit var cbConsent2: CheckBox
    lateinit var cbConsent3: CheckBox
    lateinit var btnSubmit: Button
    lateinit var imvBackConsent: ImageView
    lateinit var tvBankAcctLabel: TextView
    lateinit var tvBankAcctLabel2: TextView
    lateinit var tvBankAcctLabel3: TextView
    lateinit var tvTcLabel: TextView

    lateinit var imvBack: ImageView
    lateinit var llEmail: LinearLayout
    lateinit var llPhone: LinearLayout
    lateinit var llSecureUsage: LinearLayout
    lateinit var llWhatsapp: LinearLayout
    lateinit var rvFaqs: RecyclerView
    lateinit var tCLabel: TextView
    lateinit var tvClickHere: TextView

    lateinit var btnProceed: Button
    lateinit var cbCibilConsent: CheckBox
    lateinit var cbConsent: CheckBox
    lateinit var cbConsentDisabilityBank: CheckBox
    lateinit var etBankAccountNumber: TextInputEditText
    lateinit var etBankIfsc: TextInputEditText
    lateinit var etRegMobNo: TextInputEditText
    lateinit var spinnerBankType: Spinner
    lateinit var tilBankActNo: TextInputLayout
    lateinit var tilBankIfsc: TextInputLayout
    lateinit var tilMobileNumber: TextInputLayout
    lateinit var tvSearchIfsc: TextView
    lateinit var tvTC: TextView

    /** layout_prime_benefits_child_item (InsuranceCardAdapter). */
    constructor(
        root: ConstraintLayout, rootLayout: ConstraintLayout, ivImageLink: ImageView, ivStar: ImageView,
        tvInsuranceName: TextView, tvInsurerName: TextView, tvPolicyEndDate: TextView, tvPolicyEndDateText: TextView,
        tvPolicyNumber: TextView, tvPolicyNumberText: TextView, tvPolicyStartDate: TextView,
        tvPolicyStartDateText: TextView, tvPolicyStatus: TextView, tvPolicyStatusText: TextView, tvStarText: TextView,
        tvTermsCondition: TextView, viewTopLine: View
    ) : this(root) {
        this.ivImageLink = ivImageLink
        this.ivStar = ivStar
        this.tvInsuranceName = tvInsuranceName
        this.tvInsurerName = tvInsurerName
        this.tvPolicyEndDate = tvPolicyEndDate
        this.tvPolicyNumber = tvPolicyNumber
        this.tvPolicyStartDate = tvPolicyStartDate
        this.tvPolicyStatus = tvPolicyStatus
        tvBenefitDetails = tvStarText
        this.tvTermsCondition = tvTermsCondition
    }

    /** fragment_account_status. */
    constructor(
        root: ConstraintLayout, btnDone: AppCompatButton, containerReviewAccount: CardView, imgStatus: AppCompatImageView,
        lblAccHolderName: AppCompatTextView, lblAccHolderRelation: AppCompatTextView, lblAccNumber: AppCompatTextView,
        lblBank: AppCompatTextView, lblBankIfsc: AppCompatTextView, lblLimits: AppCompatTextView,
        txtAccHolderName: AppCompatTextView, txtAccHolderRelation: AppCompatTextView, txtAccNumber: AppCompatTextView,
        txtBank: AppCompatTextView, txtBankIfsc: AppCompatTextView, txtLimits: AppCompatTextView,
        txtStatus: AppCompatTextView
    ) : this(root) {
        this.btnDone = btnDone
        this.imgStatus = imgStatus
        this.txtAccHolderName = txtAccHolderName
        this.txtAccHolderRelation = txtAccHolderRelation
        this.txtAccNumber = txtAccNumber
        this.txtBank = txtBank
        this.txtBankIfsc = txtBankIfsc
        this.txtLimits = txtLimits
        this.txtStatus = txtStatus
    }

    /** row_subscription (SubscriptionPagerAdapter). */
    constructor(
        root: ConstraintLayout, btnBuyPlan: LinearLayoutCompat, imgActive: ImageView, imgPlan: AppCompatImageView,
        lblExtraEarnings: AppCompatTextView, lblProjectedEarnings: AppCompatTextView, line: ImageView, line2: View,
        platinumViewPlan: TextView, txtBuy: AppCompatTextView, txtExtraEarnings: AppCompatTextView,
        txtPlan: AppCompatTextView, txtPrice: AppCompatTextView, txtProjectedEarnings: AppCompatTextView,
        txtRupee: AppCompatTextView, rootLayout: ConstraintLayout, viewProjectEarnings: LinearLayoutCompat
    ) : this(root) {
        this.btnBuyPlan = btnBuyPlan
        this.imgActive = imgActive
        this.imgPlan = imgPlan
        this.lblExtraEarnings = lblExtraEarnings
        this.lblProjectedEarnings = lblProjectedEarnings
        this.line = line
        this.line2 = line2
        this.platinumViewPlan = platinumViewPlan
        this.txtBuy = txtBuy
        this.txtExtraEarnings = txtExtraEarnings
        this.txtPlan = txtPlan
        this.txtPrice = txtPrice
        this.txtProjectedEarnings = txtProjectedEarnings
        this.txtRupee = txtRupee
        this.rootLayout = rootLayout
        this.viewProjectEarnings = viewProjectEarnings
    }

    /** fragment_consent_dialog (ConsentDialogFragment). */
    constructor(
        root: ConstraintLayout, btnSubmit: Button, cbConsent1: CheckBox, cbConsent2: CheckBox, cbConsent3: CheckBox,
        imvBackConsent: ImageView, layoutConsent1: RelativeLayout, layoutConsent2: RelativeLayout,
        layoutConsent3: RelativeLayout, toolbar: RelativeLayout, tvAccountFreez: TextView, tvBankAcctLabel: TextView,
        tvBankAcctLabel2: TextView, tvBankAcctLabel3: TextView, tvOpeningConsent: TextView, tvTcLabel: TextView,
        tvToolbarTitle: TextView
    ) : this(root) {
        this.cbConsent1 = cbConsent1
        this.cbConsent2 = cbConsent2
        this.cbConsent3 = cbConsent3
        this.btnSubmit = btnSubmit
        this.imvBackConsent = imvBackConsent
        this.tvBankAcctLabel = tvBankAcctLabel
        this.tvBankAcctLabel2 = tvBankAcctLabel2
        this.tvBankAcctLabel3 = tvBankAcctLabel3
        this.tvTcLabel = tvTcLabel
    }

    /** activity_help (HelpActivity). */
    constructor(
        root: RelativeLayout, imvBack: ImageView, llEmail: LinearLayout, llPhone: LinearLayout,
        llSecureUsage: LinearLayout, llWhatsapp: LinearLayout, rlTC: RelativeLayout, rvFaqs: RecyclerView,
        tCLabel: TextView, toolbar: RelativeLayout, tvClickHere: TextView, tvHelpYou: TextView,
        tvHowCanLabel: TextView, tvReachUsText: TextView, tvTcLabel: TextView, tvTodayLabel: TextView,
        tvToolbarTitle: TextView
    ) : this(root) {
        this.imvBack = imvBack
        this.llEmail = llEmail
        this.llPhone = llPhone
        this.llSecureUsage = llSecureUsage
        this.llWhatsapp = llWhatsapp
        this.rvFaqs = rvFaqs
        this.tCLabel = tCLabel
        this.tvClickHere = tvClickHere
    }

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates fragment_syro_vex_bank_detail and binds the views SyroVexBankDetailFragment reads. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ConsentDialogBinding {
            val view = inflater.inflate(R.layout.fragment_syro_vex_bank_detail, parent, false)
            if (attachToParent) parent?.addView(view)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ConsentDialogBinding(view).apply {
                btnProceed = required(R.id.btn_proceed)
                cbCibilConsent = required(R.id.cbCibilConsent)
                cbConsent = required(R.id.cbConsent)
                cbConsentDisabilityBank = required(R.id.cb_consent_disability_bank)
                etBankAccountNumber = required(R.id.et_bank_account_number)
                etBankIfsc = required(R.id.et_bank_ifsc)
                etRegMobNo = required(R.id.et_reg_mob_no)
                spinnerBankType = required(R.id.spinner_bank_type)
                tilBankActNo = required(R.id.til_bank_act_no)
                tilBankIfsc = required(R.id.til_bank_ifsc)
                tilMobileNumber = required(R.id.til_mobile_number)
                tvSearchIfsc = required(R.id.tv_search_ifsc)
                tvTC = required(R.id.tv_t_c)
            }
        }
    }
}
