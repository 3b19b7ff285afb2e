/*
 * Validates form fields on several screens as the user types, with variant deciding which fragment
 * or dialog owner is cast to and what target is. Android calls onTextChanged before
 * afterTextChanged for each edit, so variant 5, the only one that acts in both, has its
 * onTextChanged error clear followed by the verdict set afterwards. Variants 1, 4 and 6 and any
 * value outside 0 to 7 act only in onTextChanged, while 0, 2, 3 and 7 act only in
 * afterTextChanged. The casts are unchecked, so a non-null owner or target of the wrong type for
 * the variant throws ClassCastException on the first edit.
 */
package app.debitcard.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.beneficiary.TxnRowViewHolder
import app.binding.ViewVariantBinding
import app.imei.collect.CollectReasonFragment
import com.zalmevex.apblib.sendmoney.dto.SplitTxnResponseDTO
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.AppUtil as TimeStampUtil
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.zalmevex.apblib.util.AppUtil
import app.dialog2.OtpMpinDialog
import app.dto2.AuthVerifyOTPRequest
import app.dto2.TransactionScope
import app.insurance.NomineeDetailsFragment
import app.insurance.OtpGenerateVerifyFragment
import app.onboarding2.BoardingMerchantFragment
import app.beneficiary2.TxnClickListener
import sendmoney.viewmodel.MpinResponseObserver

// Shared watcher; [variant] picks the screen and field it serves.
class FieldTextWatcher(
    @JvmField var variant: Int,
    @JvmField val target: Any?,
    @JvmField val owner: Any?
) : TextWatcher {

    /**
     * Both convenience constructors route through the Fragment/View constructor, so target is the
     * edited field and owner the fragment. Variant 2 runs the OTP screen's mobile check and 3 runs
     * the nominee form checks.
     */
    constructor(fragment: OtpGenerateVerifyFragment, text: EditText) : this(fragment, text, 2)

    constructor(fragment: NomineeDetailsFragment, text: EditText) : this(fragment, text, 3)

    /**
     * The argument order differs from the primary constructor: the fragment becomes owner and the
     * view becomes target.
     */
    constructor(fragment: Fragment, view: View, i: Int) : this(i, view, fragment)

    override fun afterTextChanged(editable: Editable?) {
        when (variant) {
            0 -> {
                // Variant 0: target is the number pattern and owner the debit card fragment. A
                // match stores the trimmed number and hides the error. A mismatch shows the error
                // and clears alternateNumberEnabled without touching the stored number.
                val number = editable.toString().trim()
                val regex = target as Regex
                if (regex.matches(number)) {
                    val debitCardDetailFragment = owner as DebitCardDetailFragment
                    debitCardDetailFragment.alternateNumber = number
                    debitCardDetailFragment.binding!!.alternateNumberError.visibility = View.GONE
                    debitCardDetailFragment.alternateNumberEnabled = true
                } else {
                    val debitCardDetailFragment2 = owner as DebitCardDetailFragment
                    debitCardDetailFragment2.binding!!.alternateNumberError.visibility = View.VISIBLE
                    debitCardDetailFragment2.alternateNumberEnabled = false
                }
                // This runs after the match check, so an empty field always ends with the error
                // hidden and the flag set. Unless the pattern accepts an empty string,
                // alternateNumber keeps its last matching value.
                if (number.length == 0) {
                    val debitCardDetailFragment3 = owner as DebitCardDetailFragment
                    debitCardDetailFragment3.binding!!.alternateNumberError.visibility = View.GONE
                    debitCardDetailFragment3.alternateNumberEnabled = true
                    return
                }
                return
            }
            1 -> return
            2 -> {
                // Variant 2 validates only when the edited view is the customer mobile field;
                // edits to any other field are ignored.
                if ((target as View).id == R.id.et_customer_mobile) {
                    val otpGenerateVerifyFragment = owner as OtpGenerateVerifyFragment
                    otpGenerateVerifyFragment.validateMobileInput(false)
                    return
                }
                return
            }
            3 -> {
                val view = target as View
                // Variant 3 maps the edited view's id to the nominee form's validator for that
                // field. An id not listed here triggers no validation.
                if (view.id == R.id.etNomineeName) {
                    val nomineeDetailsFragment = owner as NomineeDetailsFragment
                    nomineeDetailsFragment.validateNomineeName()
                    return
                } else if (view.id == R.id.etNomineeDob) {
                    val nomineeDetailsFragment2 = owner as NomineeDetailsFragment
                    nomineeDetailsFragment2.validateNomineeDob()
                    return
                } else if (view.id == R.id.etNomineeAddress) {
                    val nomineeDetailsFragment3 = owner as NomineeDetailsFragment
                    nomineeDetailsFragment3.validateNomineeAddress()
                    return
                } else if (view.id == R.id.etNomineePin) {
                    val nomineeDetailsFragment4 = owner as NomineeDetailsFragment
                    nomineeDetailsFragment4.validateNomineePin()
                    return
                } else if (view.id == R.id.etNomineeCity) {
                    val nomineeDetailsFragment5 = owner as NomineeDetailsFragment
                    nomineeDetailsFragment5.validateNomineeCity()
                    return
                } else if (view.id == R.id.etNomineeState) {
                    val nomineeDetailsFragment6 = owner as NomineeDetailsFragment
                    nomineeDetailsFragment6.validateNomineeState()
                    return
                } else if (view.id == R.id.etGuardianName) {
                    val nomineeDetailsFragment7 = owner as NomineeDetailsFragment
                    nomineeDetailsFragment7.validateGuardianName(nomineeDetailsFragment7.guardianRequired)
                    return
                } else if (view.id == R.id.etGuardianDob) {
                    val nomineeDetailsFragment8 = owner as NomineeDetailsFragment
                    nomineeDetailsFragment8.validateGuardianDob(nomineeDetailsFragment8.guardianRequired)
                    return
                } else {
                    return
                }
            }
            4 -> return
            5 -> {
                // Variant 5: owner is an optional second layout and target the layout whose field
                // holds the number. The trim drops every character up to and including space,
                // which covers whitespace and control codes.
                val number = editable!!.toString().trim { it <= ' ' }
                val textInputLayout = owner as TextInputLayout?
                if (textInputLayout != null && textInputLayout.editText!!.text.toString().trim { it <= ' ' }.length > 0) {
                    // Any non-blank text in the owner layout's field is erased, so typing here
                    // discards what was entered in the other field.
                    textInputLayout.editText!!.setText("")
                }
                // Only the first character is checked. "98" passes and clears the error, while
                // "5123" or an empty field falls through to the error below. Length is not checked
                // here.
                if (number.startsWith("6") || number.startsWith("7") || number.startsWith("8") || number.startsWith("9")) {
                    val textInputLayout2 = target as TextInputLayout
                    textInputLayout2.error = ""
                    textInputLayout2.isErrorEnabled = false
                    return
                }
                val textInputLayout3 = target as TextInputLayout
                textInputLayout3.isErrorEnabled = true
                textInputLayout3.error = "invalid mobile number"
                return
            }
            6 -> return
            7 -> {
                val id = (target as View).id
                // Variant 7 dispatches on the edited view. The holder name is checked inline, PAN
                // and Aadhaar values go to static validators on the onboarding fragment, and other
                // ids do nothing.
                if (id == R.id.et_pan_holder_name) {
                    val boardingMerchantFragment = owner as BoardingMerchantFragment
                    val holderName = editable!!.toString().trim { it <= ' ' }
                    // A blank name leaves any error already shown in place instead of clearing it.
                    if (!AppUtil.isNullOrEmpty(holderName)) {
                        // The name must be letters and whitespace only, at least one character.
                        // "Ab cd" passes, while "R2" or "O'Neil" fails.
                        if (holderName.matches(Regex("[a-zA-Z\\s]+"))) {
                            // a valid holder name clears the error
                            boardingMerchantFragment.panHolderLayout.error = null
                            boardingMerchantFragment.panHolderLayout.isErrorEnabled = false
                            return
                        }
                        // The error path also refreshes the layout's drawable state and pulls
                        // focus back to the name field.
                        boardingMerchantFragment.panHolderLayout.isErrorEnabled = true
                        boardingMerchantFragment.panHolderLayout.error = boardingMerchantFragment.getString(R.string.invalid_pan_holder_name)
                        boardingMerchantFragment.panHolderLayout.refreshDrawableState()
                        boardingMerchantFragment.panHolderNameField.requestFocus()
                    }
                    return
                } else if (id == R.id.et_pan_number) {
                    BoardingMerchantFragment.validatePan(owner as BoardingMerchantFragment, editable!!.toString().trim { it <= ' ' })
                    return
                } else if (id == R.id.et_aadhaar) {
                    BoardingMerchantFragment.validateAadhaar(owner as BoardingMerchantFragment, editable!!.toString().trim { it <= ' ' })
                    return
                } else {
                    return
                }
            }
            else -> return
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (variant) {
            0 -> return
            // Variant 1: any edit clears both the layout's inline error and the OtpMpinDialog's
            // separate error text.
            1 -> {
                val textInputLayout = target as TextInputLayout
                textInputLayout.error = null
                textInputLayout.isErrorEnabled = false
                (owner as OtpMpinDialog).errorText.visibility = View.GONE
                return
            }
            2 -> return
            3 -> return
            // Variant 4: target is the row's click listener, which holds the multi-transaction
            // fragment, and owner is the row's view holder.
            4 -> {
                // Verification starts only when the text is exactly six characters. It fires once
                // on reaching six, and again only if later edits bring the text back to six.
                if (charSequence != null && charSequence.length == 6) {
                    val txnClickListener = target as TxnClickListener
                    // The row's current adapter position selects which split transaction in the
                    // fragment's txnList the OTP is verified for.
                    val adapterPosition = (owner as TxnRowViewHolder).adapterPosition
                    val otp = charSequence.toString()
                    val sendMoneyMultipleFragment = txnClickListener.fragment
                    DialogUtil.showProgress(sendMoneyMultipleFragment.requireContext())
                    val sendMoneyBlock = sendMoneyMultipleFragment.sendMoneyBlock
                    val txns = if (sendMoneyBlock != null) {
                        sendMoneyBlock.txnList.get(adapterPosition) as SplitTxnResponseDTO.Txns?
                    } else {
                        null
                    }
                    if (txns != null) {
                        val sendMoneyMultipleViewModel = sendMoneyMultipleFragment.sendMoneyMultipleViewModel
                        val mpinHint = sendMoneyMultipleFragment.mpinHint
                        val clientID = sendMoneyMultipleFragment.clientID
                        val clientSecret = sendMoneyMultipleFragment.clientSecret
                        val customerID = sendMoneyMultipleFragment.customerID
                        // The request carries a fixed scope name, the fragment's client
                        // credentials and customer id, the typed OTP, a fresh timestamp, and the
                        // transaction amount converted to a Double.
                        val timeStamp = TimeStampUtil.getAadhaarTimeStamp()
                        val parseDouble = txns.txnAmount.toDouble()
                        val transactionScope = TransactionScope(parseDouble)
                        val request = AuthVerifyOTPRequest("payments.dmt.txn", clientID, clientSecret, customerID, otp, timeStamp, transactionScope)
                        // The response is handled by a MpinResponseObserver on the same view
                        // model, not here, so nothing in this method dismisses the progress dialog
                        // shown above.
                        sendMoneyMultipleViewModel.repository
                            .verifyOtp(mpinHint, request, "dmt/v1/auth/otp/verify", "")
                            .subscribe(MpinResponseObserver(sendMoneyMultipleViewModel, 2))
                    }
                }
                return
            }
            // Variant 5 clears the error on every keystroke. afterTextChanged then runs and may
            // set it again, so the error shown reflects the final text.
            5 -> {
                val textInputLayout2 = target as TextInputLayout
                textInputLayout2.error = ""
                textInputLayout2.isErrorEnabled = false
                return
            }
            // Variant 6 blanks only the error message and, unlike variant 5, leaves isErrorEnabled
            // as it was.
            6 -> {
                (target as TextInputLayout).error = ""
                return
            }
            7 -> return
            else -> {
                // For values outside 0 to 7, target is a view binding with a secure input footer
                // and a counter, and owner is the collect-reason fragment. Reaching exactly 250
                // characters drops focus and hides the keyboard. charSequence!! throws if the text
                // is null.
                if (charSequence!!.length == 250) {
                    val viewVariantBinding = target as ViewVariantBinding
                    (viewVariantBinding.footerView as SecureInputView).clearFocus()
                    AppUtil.hideKeyboard((owner as CollectReasonFragment).activity, viewVariantBinding.footerView as SecureInputView)
                }
                // The counter is rewritten on every change, so 37 characters shows "37/250".
                val textView = (target as ViewVariantBinding).counterText as TextView
                textView.text = charSequence.length.toString() + "/250"
                return
            }
        }
    }
}
