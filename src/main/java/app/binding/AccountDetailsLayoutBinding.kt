package app.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding that two screens fill by hand: the bank-details form (account_details_layout, first
 * constructor) and the debit-card status screen (fragment_debit_p_t_o, second constructor). Each
 * keeps the views its screen reads; the other set stays unset.
 */
class AccountDetailsLayoutBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    lateinit var bankViewGstMsg: TextView
    lateinit var clAccountContainer: ConstraintLayout
    lateinit var etBankAccountNumber: SecureInputView
    lateinit var etBankIfsc: SecureInputView
    lateinit var etGstNo: SecureInputView
    lateinit var etRegMobNo: SecureInputView
    lateinit var imageButtonGst: ImageButton
    lateinit var imgTick: ImageView
    lateinit var radioButtonApbAccNo: RadioButton
    lateinit var radioButtonCurrent: RadioButton
    lateinit var radioButtonOtherBank: RadioButton
    lateinit var radioButtonSavings: RadioButton
    lateinit var radioGroupAccount: RadioGroup
    lateinit var tilBankActNo: TextInputLayout
    lateinit var tilBankIfsc: TextInputLayout
    lateinit var tilEnterUdyam: TextInputLayout
    lateinit var tilGstNumber: TextInputLayout
    lateinit var tilMobileNumber: TextInputLayout
    lateinit var tvSearchIfsc: TextView
    lateinit var txtSavingCurrent: TextView
    lateinit var txtUse: TextView
    lateinit var txtUseAnotherAcc: TextView
    lateinit var txtUseExistingAcc: TextView

    lateinit var btnHomenew: AppCompatButton
    lateinit var tvAmount: TextView
    lateinit var tvDate: TextView
    lateinit var tvMobileNo: TextView
    lateinit var tvName: TextView
    lateinit var tvOrderId: TextView
    lateinit var tvPaymentId: TextView
    lateinit var tvTranId: TextView

    constructor(
        root: ConstraintLayout, bankAccountNameLayout: TextInputLayout, bankViewGstMsg: TextView,
        clAccountContainer: ConstraintLayout, etBankAccountNumber: SecureInputView, etBankIfsc: SecureInputView,
        etGstNo: SecureInputView, etRegMobNo: SecureInputView, etUdyam: SecureInputView, imageButtonGst: ImageButton,
        imgTick: ImageView, radioButtonApbAccNo: RadioButton, radioButtonCurrent: RadioButton,
        radioButtonOtherBank: RadioButton, radioButtonSavings: RadioButton, radioGroupAccount: RadioGroup,
        tilBankActNo: TextInputLayout, tilBankIfsc: TextInputLayout, tilEnterUdyam: TextInputLayout,
        tilGstNumber: TextInputLayout, tilMobileNumber: TextInputLayout, tvApbAcc: TextView, tvSearchIfsc: TextView,
        txtApbOrCurrent: TextView, txtRadioGroupHeader: TextView, txtSavingCurrent: TextView, txtUse: TextView,
        txtUseAnotherAcc: TextView, txtUseAnotherGst: TextView, txtUseExistingAcc: TextView
    ) : this(root) {
        this.bankViewGstMsg = bankViewGstMsg
        this.clAccountContainer = clAccountContainer
        this.etBankAccountNumber = etBankAccountNumber
        this.etBankIfsc = etBankIfsc
        this.etGstNo = etGstNo
        this.etRegMobNo = etRegMobNo
        this.imageButtonGst = imageButtonGst
        this.imgTick = imgTick
        this.radioButtonApbAccNo = radioButtonApbAccNo
        this.radioButtonCurrent = radioButtonCurrent
        this.radioButtonOtherBank = radioButtonOtherBank
        this.radioButtonSavings = radioButtonSavings
        this.radioGroupAccount = radioGroupAccount
        this.tilBankActNo = tilBankActNo
        this.tilBankIfsc = tilBankIfsc
        this.tilEnterUdyam = tilEnterUdyam
        this.tilGstNumber = tilGstNumber
        this.tilMobileNumber = tilMobileNumber
        this.tvSearchIfsc = tvSearchIfsc
        this.txtSavingCurrent = txtSavingCurrent
        this.txtUse = txtUse
        this.txtUseAnotherAcc = txtUseAnotherAcc
        this.txtUseExistingAcc = txtUseExistingAcc
    }

    constructor(
        root: ConstraintLayout, btnHomenew: AppCompatButton, cardItem: LinearLayout, ivRupees: ImageView,
        tvAmou: TextView, tvAmount: TextView, tvCustMob: TextView, tvDate: TextView, tvItemMobile: TextView,
        tvMessageSuraksha: TextView, tvMobileNo: TextView, tvMobileNoNew: TextView, tvName: TextView,
        tvNameRetailer: TextView, tvOrder: TextView, tvOrderId: TextView, tvPaymentId: TextView, tvSuccess: TextView,
        tvTraid: TextView, tvTranId: TextView, tvUtilityBbpsTxnid: TextView, tvUtilityBbpsTxnidTitle: TextView,
        tvUtilityItemAccountTitle: TextView, tvUtilityItemBillAmount: TextView, tvUtilityItemBillAmountTitle: TextView,
        tvUtilityItemBillerName: TextView, tvUtilityItemCustmobTitle: TextView, tvUtilityItemRefundExpiry: TextView,
        tvUtilityItemRefundExpiryTitle: TextView, tvUtilityItemTxnTitle: TextView
    ) : this(root) {
        this.btnHomenew = btnHomenew
        this.tvAmount = tvAmount
        this.tvDate = tvDate
        this.tvMobileNo = tvMobileNo
        this.tvName = tvName
        this.tvOrderId = tvOrderId
        this.tvPaymentId = tvPaymentId
        this.tvTranId = tvTranId
    }

    override fun getRoot(): View = rootView
}
