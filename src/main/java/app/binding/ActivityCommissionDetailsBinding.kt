package app.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding that five screens fill by hand, one constructor each: the merchant profile upgrade form,
 * the account summary card, the insta debit card details, the commission details and the add-staff
 * screen. Each sets the views its screen reads (callers cast the shared ones to their view types);
 * the others stay unset.
 */
class ActivityCommissionDetailsBinding private constructor(private val rootView: View) : ViewBinding {
    lateinit var btnDone: View
    lateinit var etAadhaar: View
    lateinit var etAdd: View
    lateinit var etBusinessAddress: View
    lateinit var etBusinessCategory: View
    lateinit var etBusinessName: View
    lateinit var etFirstName: View
    lateinit var etLastName: View
    lateinit var etPanCardNumber: View
    lateinit var etPinCode: View
    lateinit var tvUpgradeAadhaar: View

    lateinit var clAddonSelected: View
    lateinit var llAddOnConsent: View
    lateinit var rlSubscription: View
    lateinit var tvAccCost: TextView
    lateinit var tvAccCostTitle: TextView
    lateinit var tvAccountType: View
    lateinit var tvAccountTypeTitle: View
    lateinit var tvAddOnConsent: TextView
    lateinit var tvAddOnSelected: TextView
    lateinit var tvAddOnSelectedTitle: TextView
    lateinit var tvAfc: TextView
    lateinit var tvAfcTitle: View
    lateinit var tvAmtSummaryTitle: View
    lateinit var tvFirstCashIn: TextView
    lateinit var tvFirstCashInTitle: View
    lateinit var tvPaymentSummaryTitle: View
    lateinit var tvSubscription: TextView
    lateinit var tvSubscriptionTitle: View
    lateinit var tvTotal: View
    lateinit var tvTotalTitle: View

    lateinit var btnSearch: Button
    lateinit var dataLayout: View
    lateinit var cardCountText: TextView
    lateinit var etLoginCredentialMobile: EditText
    lateinit var orgSpinnew: AppCompatSpinner
    lateinit var titleText: TextView

    lateinit var backBtn: Button

    lateinit var cbAddStaffConsent: CheckBox
    lateinit var cbAddOnConsent: CheckBox
    lateinit var constraintButtonGetOtp: ConstraintLayout
    lateinit var constraintButtonProceed: ConstraintLayout
    lateinit var imvBack: ImageView
    lateinit var staffNameLayout: TextInputLayout
    lateinit var staffNumberLayout: TextInputLayout
    lateinit var staffOtpLayout: TextInputLayout
    lateinit var tvGetOtp: TextView
    lateinit var tvProceedToAddStaff: TextView
    lateinit var tvResendOtp: TextView
    lateinit var tvToolbarTitle: TextView

    /** fragment_upgrade_merchant_profile (UpgradeMerchantProfileFragment). */
    constructor(
        root: ScrollView, btnDone: View, businessAddress: View, etAadhaar: View, etBusinessAddress: View,
        etPan: SecureInputView, etPermanentZipCode: View, etShopCompanyCategory: View, etShopCompanyName: View,
        etSignupFirstName: View, etSignupLastName: View, inputLayoutAadhaar: View, inputLayoutLastName: View,
        inputLayoutName: View, inputLayoutShop: View, inputLayoutShopCategory: View, llAadhaar: View,
        permanentZipCode: View, rlContainerCross: View, scrollView: ScrollView, tilPan: TextInputLayout,
        tvAddPan: View, tvUpgradeAadhaar: View
    ) : this(root) {
        this.btnDone = btnDone
        this.etAadhaar = etAadhaar
        etAdd = tvAddPan
        this.etBusinessAddress = etBusinessAddress
        etBusinessCategory = etShopCompanyCategory
        etBusinessName = etShopCompanyName
        etFirstName = etSignupFirstName
        etLastName = etSignupLastName
        etPanCardNumber = etPan
        etPinCode = etPermanentZipCode
        this.tvUpgradeAadhaar = tvUpgradeAadhaar
    }

    /** The summary card of frag_onboard_account_summary (AccountSummaryFragment). */
    constructor(
        root: LinearLayout, addOnConsentBox: CheckBox, addOnSelectedLayout: ConstraintLayout,
        addOnConsentLayout: LinearLayout, accCostLayout: LinearLayout, subscriptionLayout: LinearLayout,
        tvAccCost: TextView, tvAccCostTitle: TextView, tvAccountType: TextView, tvAccountTypeTitle: TextView,
        tvAddOnConsent: TextView, tvAddOnSelected: TextView, tvAddOnSelectedTitle: TextView, tvAfc: TextView,
        tvAfcTitle: TextView, tvAmtSummaryTitle: TextView, tvFirstCashIn: TextView, tvFirstCashInTitle: TextView,
        tvPaymentSummaryTitle: TextView, tvSubscription: TextView, tvSubscriptionTitle: TextView, tvTotal: TextView,
        tvTotalTitle: TextView
    ) : this(root) {
        cbAddOnConsent = addOnConsentBox
        clAddonSelected = addOnSelectedLayout
        llAddOnConsent = addOnConsentLayout
        rlSubscription = subscriptionLayout
        this.tvAccCost = tvAccCost
        this.tvAccCostTitle = tvAccCostTitle
        this.tvAccountType = tvAccountType
        this.tvAccountTypeTitle = tvAccountTypeTitle
        this.tvAddOnConsent = tvAddOnConsent
        this.tvAddOnSelected = tvAddOnSelected
        this.tvAddOnSelectedTitle = tvAddOnSelectedTitle
        this.tvAfc = tvAfc
        this.tvAfcTitle = tvAfcTitle
        this.tvAmtSummaryTitle = tvAmtSummaryTitle
        this.tvFirstCashIn = tvFirstCashIn
        this.tvFirstCashInTitle = tvFirstCashInTitle
        this.tvPaymentSummaryTitle = tvPaymentSummaryTitle
        this.tvSubscription = tvSubscription
        this.tvSubscriptionTitle = tvSubscriptionTitle
        this.tvTotal = tvTotal
        this.tvTotalTitle = tvTotalTitle
    }

    /** fragment_debitcardinstadetail (DebitCardInstaDetailFragment). */
    constructor(
        root: LinearLayoutCompat, btnSearch: Button, cardName: TextView, cardNumber: TextView,
        cardPreviewExpiry: TextView, cardPreviewFront: RelativeLayout, cardPreviewName: TextView,
        cardPreviewNumber: TextView, cardPreviewType: TextView, cardView: LinearLayout, checkBoxdebit: CheckBox,
        etLoginCredentialMobile: EditText, expiryDate: TextView, expiryDateLayout: LinearLayout,
        fragCmsRelativeLayoutCompany: LinearLayout, fragCmsTextInputLayoutCompany: TextInputLayout,
        noSpinnew: Spinner, orgSpinnew: AppCompatSpinner, paymentAmount: TextView, paymentAmountHolder: TextView,
        paymentAmountLayout: LinearLayout, tvAvailableLimit: TextView, tvDialogGstCaptureTitle: TextView
    ) : this(root) {
        this.btnSearch = btnSearch
        dataLayout = fragCmsRelativeLayoutCompany
        cardCountText = tvAvailableLimit
        this.etLoginCredentialMobile = etLoginCredentialMobile
        this.orgSpinnew = orgSpinnew
        titleText = tvDialogGstCaptureTitle
    }

    /** activity_commission_details (CommissionsDetailsActivity). */
    constructor(
        root: ScrollView, backBtn: Button, cardTransaction: CardView, cgstText: TextView, commEarnedText: TextView,
        commIdText: TextView, gstText: TextView, otherText: TextView, panText: TextView, paymentDtText: TextView,
        paymentFrequencyText: TextView, paymentMethodText: TextView, paymentStatusText: TextView, printBtn: Button,
        settlementIdText: TextView, sgstText: TextView, tdsText: TextView, tranAmountText: TextView,
        tranDtText: TextView, tranTypeText: TextView, transactionIdText: TextView, tvTransactionTitle: TextView,
        ugstText: TextView
    ) : this(root) {
        this.backBtn = backBtn
    }

    /** activity_add_verify_staff (RegisterStaffActivity). */
    constructor(
        root: RelativeLayout, cbAddStaffConsent: CheckBox, clTop: ConstraintLayout,
        constraintButtonGetOtp: ConstraintLayout, constraintButtonProceed: ConstraintLayout,
        etStaffName: SecureInputView, etStaffNumber: SecureInputView, etStaffOtp: SecureInputView, imvBack: ImageView,
        scrollView: NestedScrollView, staffNameLayout: TextInputLayout, staffNumberLayout: TextInputLayout,
        staffOtpLayout: TextInputLayout, toolbar: RelativeLayout, tvEnter: TextView, tvGetOtp: TextView,
        tvGetOtp1: TextView, tvProceedToAddStaff: TextView, tvResendOtp: TextView, tvStaff: TextView,
        tvStaffDetails: TextView, tvToolbarTitle: TextView, divider: View
    ) : this(root) {
        this.cbAddStaffConsent = cbAddStaffConsent
        this.constraintButtonGetOtp = constraintButtonGetOtp
        this.constraintButtonProceed = constraintButtonProceed
        this.imvBack = imvBack
        this.staffNameLayout = staffNameLayout
        this.staffNumberLayout = staffNumberLayout
        this.staffOtpLayout = staffOtpLayout
        this.tvGetOtp = tvGetOtp
        this.tvProceedToAddStaff = tvProceedToAddStaff
        this.tvResendOtp = tvResendOtp
        this.tvToolbarTitle = tvToolbarTitle
    }

    override fun getRoot(): View = rootView
}
