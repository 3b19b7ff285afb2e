/*
 * Routes text changes from many screens through one TextWatcher. The integer kind picks the
 * branch, and target is cast to the screen type that branch expects. For each edit Android calls
 * beforeTextChanged, then onTextChanged, then afterTextChanged, so several kinds clear an error in
 * onTextChanged and may set it again in afterTextChanged. onTextChanged mostly resets errors,
 * swaps clear/search icons or hides and shows views as the user types. afterTextChanged checks the
 * final text, filters list adapters, enables buttons or starts lookups. A kind paired with the
 * wrong target type fails with ClassCastException on the first keystroke.
 */
package app.pension.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import analytics.AppHelpers
import app.jalronex.BankSearchFragment
import app.apb.error.BankListItem
import app.auth.number.AuthNumberFragment
import app.auth.session.KeyboardUtils
import app.beneficiary2.AddBeneficiaryFragment
import app.callbacks3.FetchBankBranchRequest
import app.cashdeposit.CashDepositFragment
import app.syrolio.CashDenialReasonFragment
import app.syrolio.PanValidationFragment
import app.syrolio.SendEmailReceiptDialog
import app.dbt.DbtDetailsFragment
import app.dialog2.EnterOtpDialog
import app.dialog2.MobileNumberDialog
import app.dto2.IfscRequest
import app.selvavio.viewmodel.ResultObserver
import app.employer.profile.EmployerCompanyDetailsFragment
import app.employer.profile.EmployerProfileDetailsFragment
import app.employer.profile.ValidateOtpFragment
import app.handlers.DialogClickHandler
import app.insurance.InsuranceHistoryFragment
import app.network7.CashWithdrawalFragment
import app.onboarding.OnboardCustomerDetailsFragment
import app.otp2.OtpFragment
import app.recharge.RechargeDthFragment
import app.rx.emitter.IdSingleEmitterAction
import app.sendmoney.CustomerRegistrationFragment
import app.sendmoney.KycPoiTypeFragment
import app.sendmoney.RemittanceHistoryFragment
import com.zalmevex.apblib.dbt.activity.SelectBankActivity
import com.zalmevex.apblib.formbuilder.view.SelectOptionActivity
import com.zalmevex.apblib.sendmoney.activity.IFSCActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import dashboard.DtMainFragment
import dashboard.DtSearchFragment
import java.util.regex.Pattern

/**
 * target and kind are the only state and are shared by both callbacks. kind is mutable, so
 * changing it switches every later callback to another branch. Nothing checks that kind and target
 * match.
 */
class MultiTextWatcher(@JvmField val target: Any, @JvmField var kind: Int) : TextWatcher {

    // Convenience constructor for EnterOtpDialog
    constructor(dialog: EnterOtpDialog) : this(dialog, 7)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing to do before the text changes
    }

    /**
     * s is the full new text. Most branches use s!!, so a null s throws there, while kinds 10 and
     * 12 test for null first.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // Shows the delete icon as the end drawable while the field has text and the
                // search icon once it is empty; kinds 11, 17 and the fallback branch use the same
                // pattern on other fields.
                if (s!!.isNotEmpty()) {
                    val f = target as VelreFenFragment
                    f.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_delete), null)
                } else {
                    val f = target as VelreFenFragment
                    f.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_menu_search), null)
                }
            }
            1 -> {
                val f = target as SendEmailReceiptDialog
                // Nulling the error and then disabling it removes both the message and the space
                // reserved for it.
                f.emailLayout.error = null
                f.emailLayout.isErrorEnabled = false
            }
            2 -> {
                val f = target as CashDenialReasonFragment
                // Stores the raw text as the reason on every keystroke, so the fragment always
                // holds the latest text, including an empty string after clearing.
                f.selectedReason = s.toString()
            }
            3, 4 -> {
                // handled in afterTextChanged
            }
            5 -> {
                val f = target as DbtDetailsFragment
                // The error is cleared on every keystroke; afterTextChanged kind 5 may set it
                // again within the same edit, so it only stays visible while the prefix is
                // invalid.
                f.customerNumberLayout.error = ""
                f.customerNumberLayout.isErrorEnabled = false
            }
            6 -> {
                val f = target as MobileNumberDialog
                f.inputLayout.error = ""
                f.inputLayout.isErrorEnabled = false
            }
            7 -> {
                (target as EnterOtpDialog).errorMessage.visibility = View.GONE
            }
            8 -> {
                // SelectOptionActivity - handled in afterTextChanged
            }
            9 -> {
                val f = target as OnboardCustomerDetailsFragment
                f.panNumberLayout.error = ""
                f.panNumberLayout.isErrorEnabled = false
            }
            10 -> {
                val f = target as AuthNumberFragment
                // binding must be non-null. The number section container shows only at exactly 10
                // characters: 9 hides it, 10 shows it and 11 hides it again.
                val binding = f.binding!!
                (binding.numberSection.container as FrameLayout).visibility = if (s != null && s.length == 10) View.VISIBLE else View.GONE
            }
            11 -> {
                if (s!!.isNotEmpty()) {
                    val f = target as InsuranceHistoryFragment
                    f.ll_instant_ledger_header.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_delete), null)
                } else {
                    val f = target as InsuranceHistoryFragment
                    f.ll_instant_ledger_header.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_menu_search), null)
                }
            }
            12 -> {
                val f = target as RechargeDthFragment
                // Every edit hides the convenience row and the error and blanks the convenience
                // amount, so a value shown earlier never sits next to a changed amount.
                f.convenienceLayout.visibility = View.GONE
                f.rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.GONE
                f.rootView.findViewById<TextView>(R.id.tv_recharge_dth_convenience_amount).text = ""
                // This branch only ever enables the recharge button, when the text parses to a
                // float above zero; '0' or empty text leaves the button in whatever state it
                // already had.
                if (s != null && AppUtil.isNotNullOrNull(s.toString()) && AppUtil.getFloatValue(s.toString()) > 0f) {
                    f.rootView.findViewById<View>(R.id.btn_recharge_dth).isEnabled = true
                }
            }
            // The text goes to the bank adapter's filter only when the adapter exists; while it is
            // null the text is ignored.
            13 -> {
                (target as IFSCActivity).bankAdapter?.let { it.filter.filter(s!!.toString()) }
            }
            14 -> {
                // afterTextChanged only
            }
            15 -> {
                val pin = s!!.toString()
                // Any pin of up to 5 characters, e.g. '56001', hides the city and state fields;
                // lengths above 6 match neither check and leave the views as they are.
                if (pin.isEmpty() || pin.length <= 5) {
                    val f = target as CustomerRegistrationFragment
                    f.cityEditText.visibility = View.GONE
                    f.stateEditText.visibility = View.GONE
                    f.cityLayout.visibility = View.GONE
                    f.stateLayout.visibility = View.GONE
                }
                if (pin.length == 6) {
                    val f = target as CustomerRegistrationFragment
                    // With no aftFlag, or with any value other than the two listed, the fields
                    // stay hidden and requestPinCodeLookup runs. For those two values the fields
                    // are shown and no lookup is made.
                    if (f.aftFlag == null) {
                        f.cityEditText.visibility = View.GONE
                        f.stateEditText.visibility = View.GONE
                        f.cityLayout.visibility = View.GONE
                        f.stateLayout.visibility = View.GONE
                        f.requestPinCodeLookup()
                    } else if (f.aftFlag == "UPGRADE_AFT" || f.aftFlag == "NEW_AFT_REGISTER") {
                        f.cityEditText.visibility = View.VISIBLE
                        f.stateEditText.visibility = View.VISIBLE
                        f.cityLayout.visibility = View.VISIBLE
                        f.stateLayout.visibility = View.VISIBLE
                    } else {
                        f.cityEditText.visibility = View.GONE
                        f.stateEditText.visibility = View.GONE
                        f.cityLayout.visibility = View.GONE
                        f.stateLayout.visibility = View.GONE
                        f.requestPinCodeLookup()
                    }
                }
            }
            16 -> {
                val f = target as KycPoiTypeFragment
                // proceedLayout is hidden first on every edit, and only the valid-Aadhaar path
                // shows it again.
                f.proceedLayout.visibility = View.GONE
                val aadhaarInput = s!!.toString()
                val length = aadhaarInput.length

                // When empty → hide everything and show error
                if (length == 0) {
                    f.aadhaarDeclarationLayout.visibility = View.GONE
                    f.aadhaarInputLayout.isErrorEnabled = true
                    f.aadhaarInputLayout.error = "Enter Aadhar number"
                    f.authContainer.visibility = View.GONE
                    return // Stop processing further
                }

                // Only 12 or 16 characters are validated, and the check reads the layout's
                // EditText (which must exist) rather than s. Other non-empty lengths, e.g. 11,
                // clear the error and hide the declaration and auth views without checking.
                if (length == 12 || length == 16) {
                    if (!AppUtils2.isValidAadhaar(f.aadhaarInputLayout.editText!!.text.toString())) { // invalid format
                        f.aadhaarInputLayout.isErrorEnabled = true
                        f.aadhaarInputLayout.error = "Enter valid Aadhaar number"
                        f.aadhaarDeclarationLayout.visibility = View.GONE
                        f.authContainer.visibility = View.GONE
                    } else {
                        f.aadhaarDeclarationLayout.visibility = View.VISIBLE
                        f.proceedLayout.visibility = View.VISIBLE
                        f.authContainer.visibility = View.GONE
                        // The declaration is unchecked whenever a valid number is entered. The
                        // button is then painted with the secondary background and grey text.
                        // activity!! requires the fragment to be attached.
                        f.declarationCheckBox.isChecked = false
                        if (f.declarationCheckBox.isChecked) {
                            f.declarationCheckBox.isSelected = false
                            f.proceedButton.setBackgroundColor(ContextCompat.getColor(f.activity!!, R.color.red))
                            f.proceedButton.setTextColor(ContextCompat.getColor(f.activity!!, R.color.btn_text_white))
                        } else {
                            f.proceedButton.setBackgroundColor(ContextCompat.getColor(f.activity!!, R.color.bg_row_secondary_color))
                            f.proceedButton.setTextColor(ContextCompat.getColor(f.activity!!, R.color.grey_kyc_color))
                        }
                    }
                } else {
                    f.aadhaarDeclarationLayout.visibility = View.GONE
                    f.aadhaarInputLayout.isErrorEnabled = false
                    f.aadhaarInputLayout.error = ""
                    f.authContainer.visibility = View.GONE
                }
            }
            17 -> {
                if (s!!.isNotEmpty()) {
                    val f = target as RemittanceHistoryFragment
                    f.ledgerHeaderEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_delete), null)
                } else {
                    val f = target as RemittanceHistoryFragment
                    f.ledgerHeaderEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_menu_search), null)
                }
            }
            18 -> {
                // AddBeneficiaryFragment: handled in afterTextChanged
            }
            // Clears the customer number error on each edit; afterTextChanged kind 19 then
            // re-checks the prefix.
            19 -> {
                // OtpFragment
                val f = target as OtpFragment
                (f.binding!!.inputLayoutCustNum as TextInputLayout).error = ""
                (f.binding!!.inputLayoutCustNum as TextInputLayout).isErrorEnabled = false
            }
            // Here target is the EditText itself, so its inline error disappears as soon as the
            // user edits.
            20 -> {
                (target as EditText).error = null
            }
            21, 22 -> {
                // handled in afterTextChanged
            }
            23 -> {
                val f = target as CashDepositFragment
                // Clears the amount error per edit; afterTextChanged kind 23 then compares the
                // text with the selected tile amount.
                f.amountLayout.error = ""
                f.amountLayout.isErrorEnabled = false
            }
            24 -> {
                // Same reset as kind 23, for the withdrawal screen's amount layout.
                val f = target as CashWithdrawalFragment
                f.amountLayout.error = ""
                f.amountLayout.isErrorEnabled = false
            }
            25, 26, 27 -> {
                // handled in afterTextChanged
            }
            28 -> {
                // this fragment has no search field to update, so both paths fail with a NullPointerException
                if (s!!.isNotEmpty()) {
                    val frag = target as DtMainFragment
                    frag.resources.getDrawable(android.R.drawable.ic_delete)
                    throw NullPointerException()
                }
                val frag = target as DtMainFragment
                frag.resources.getDrawable(android.R.drawable.ic_menu_search)
                throw NullPointerException()
            }
            else -> {
                // any other kind toggles the delete/search icon of DtSearchFragment
                if (s!!.isNotEmpty()) {
                    val f = target as DtSearchFragment
                    f.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_delete), null)
                } else {
                    val f = target as DtSearchFragment
                    f.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, f.resources.getDrawable(android.R.drawable.ic_menu_search), null)
                }
            }
        }
    }

    /**
     * Runs once the Editable holds the final text for this edit. Kinds with no branch here do
     * nothing in this callback: 1, 2, 6, 7, 10, 12, 13, 15, 16, 20, and any value above 27.
     */
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val f = target as VelreFenFragment
                val query = s!!.toString()
                // Android Filter runs filtering asynchronously and publishes results later; with a
                // null adapter the query is dropped.
                f.adapter?.let { it.filter.filter(query) }
            }
            3 -> {
                val f = target as PanValidationFragment
                val text = (f.binding.panEditText as AppCompatEditText).text
                // Sets the PAN error when the field is empty or does not match five capitals, four
                // digits and one capital. For example, 'ABCDE1234F' passes and 'abcde1234f' fails,
                // because the pattern is case-sensitive. The text is read from the binding's field
                // rather than from s.
                if (text == null || text.isEmpty() ||
                    !Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher((f.binding.panEditText as AppCompatEditText).text.toString()).matches()) {
                    (f.binding.panEditText as AppCompatEditText).error = f.getString(R.string.pan_error)
                }
            }
            // Passes the Editable itself, possibly null, to the bank list adapter's filter.
            4 -> {
                (target as SelectBankActivity).bankListAdapter.filter.filter(s)
            }
            5 -> {
                // Trims leading and trailing characters up to space, then flags a non-empty number
                // whose first digit is not 6 to 9. For example, '5123' shows the error, while
                // '9123' or '' clears it. Length is not checked here.
                val num = s!!.toString().trim { it <= ' ' }
                if (num.isNotEmpty() && !num.startsWith("6") && !num.startsWith("7") && !num.startsWith("8") && !num.startsWith("9")) {
                    val f = target as DbtDetailsFragment
                    f.customerNumberLayout.isErrorEnabled = true
                    f.customerNumberLayout.error = "invalid mobile number"
                } else {
                    val f = target as DbtDetailsFragment
                    f.customerNumberLayout.error = ""
                    f.customerNumberLayout.isErrorEnabled = false
                }
            }
            8 -> {
                // Gets the option adapter through a static accessor on the activity and filters it
                // with the current text.
                SelectOptionActivity.getOptionAdapter(target as SelectOptionActivity).filter.filter(s)
            }
            9 -> {
                val pan = s!!.toString()
                // Only a 10-character PAN is checked. Shorter text keeps the error state that
                // onTextChanged kind 9 just cleared, and an invalid full-length PAN sets the
                // error.
                if (pan.length == 10 && !AppUtil.isValidPan(pan)) {
                    val f = target as OnboardCustomerDetailsFragment
                    f.panNumberLayout.isErrorEnabled = true
                    f.panNumberLayout.error = "invalid PAN format"
                }
            }
            11 -> {
                val f = target as InsuranceHistoryFragment
                val query = s!!.toString()
                f.bcMiniStatementAdapter?.let { it.filter.filter(query) }
            }
            14 -> {
                val button = target as Button
                // target is the button being controlled. Exactly 6 characters enable it and clear
                // its tint; any other length, or a null s, disables it and tints its background
                // grey with SRC_IN.
                if (s != null && s.length == 6) {
                    button.isEnabled = true
                    button.isClickable = true
                    button.background.clearColorFilter()
                } else {
                    button.isEnabled = false
                    button.isClickable = false
                    button.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                }
            }
            17 -> {
                // the typed text is read but not used
                target as RemittanceHistoryFragment
                s!!.toString()
            }
            18 -> {
                // AddBeneficiaryFragment: look up the bank branch once a full IFSC code is entered
                if (s!!.length == 11) {
                    val frag = target as AddBeneficiaryFragment
                    if (PermissionUtils.hasPermission(frag.activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(frag.activity)) {
                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                            // Trimming happens after the 11-character check, so typed spaces make
                            // the code sent shorter than 11.
                            val code = s.toString().trim { it <= ' ' }
                            val request = IfscRequest()
                            request.setLanguageIdDefault()
                            request.setIfscCode(code)
                            // Each request gets a fresh random session id, so repeated entries of
                            // the same code are separate sessions.
                            request.setFeSessionId(AppUtil.generateRandomId())
                            request.setChannelRapp()
                            // The progress dialog is shown before the request is submitted to the
                            // CPU-bound pool, so the network work stays off the UI thread.
                            DialogUtil.showProgress(frag.context)
                            if (frag.sendMoneyRetailerResponse != null) {
                                // If a saved retailer response exists and its currentUrl equals
                                // the default endpoint name, its newUrl is used. In every other
                                // case the request goes to 'fetchBankAndBranchRet'.
                                if (frag.sendMoneyRetailerResponse!!.currentUrl == "fetchBankAndBranchRet") {
                                    ThreadPools.cpuBoundExecutor.submit(FetchBankBranchRequest(request, frag.sendMoneyRetailerResponse!!.newUrl))
                                } else {
                                    ThreadPools.cpuBoundExecutor.submit(FetchBankBranchRequest(request, "fetchBankAndBranchRet"))
                                }
                            } else {
                                ThreadPools.cpuBoundExecutor.submit(FetchBankBranchRequest(request, "fetchBankAndBranchRet"))
                            }
                        } else {
                            AppUtil.showErrorDialog(frag.context, frag.getString(R.string.latlon_not_match))
                        }
                    } else {
                        frag.initiateLocation(true)
                    }
                }
            }
            19 -> {
                // OtpFragment
                val mobileNumber = s!!.toString().trim { it <= ' ' }
                // Same prefix rule as kind 5 but with the invalid_num string resource; e.g. '1234'
                // sets the error and '' clears it.
                if (mobileNumber.isNotEmpty() && !mobileNumber.startsWith("6") && !mobileNumber.startsWith("7") && !mobileNumber.startsWith("8") && !mobileNumber.startsWith("9")) {
                    val f = target as OtpFragment
                    (f.binding!!.inputLayoutCustNum as TextInputLayout).isErrorEnabled = true
                    (f.binding!!.inputLayoutCustNum as TextInputLayout).error = f.getString(R.string.invalid_num)
                } else {
                    val f = target as OtpFragment
                    (f.binding!!.inputLayoutCustNum as TextInputLayout).error = ""
                    (f.binding!!.inputLayoutCustNum as TextInputLayout).isErrorEnabled = false
                }
            }
            21 -> {
                // SecureInputView: warn about keyboards outside the trusted list on every other keystroke
                val view = target as SecureInputView
                // Reads the id of the current default keyboard from secure settings on every
                // change.
                val defaultInputMethod = Settings.Secure.getString(view.context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
                // flag is true for even lengths, including 0 after the field is cleared. So the
                // warning can appear at 0, 2, 4 and so on characters, and never at odd lengths.
                val flag = s!!.length % 2 == 0
                val exceptionsList = ArrayList<String>()
                exceptionsList.add("com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME")
                exceptionsList.add("com.samsung.android.honeyboard/.service.HoneyBoardService")
                exceptionsList.add("com.sec.android.inputmethod/.SamsungKeypad")
                exceptionsList.add("com.touchtype.swiftkey/com.touchtype.KeyboardService")
                if (!exceptionsList.contains(defaultInputMethod) && flag) {
                    val context = view.context
                    // Passes the view and 19 to DialogClickHandler, which receives the warning
                    // dialog's clicks.
                    KeyboardUtils.showKeyboardWarning(context, DialogClickHandler(view, 19))
                }
            }
            22 -> {
                // BankSearchFragment: filter the bank list by name
                if (s != null) {
                    val frag = target as BankSearchFragment
                    val adapter = frag.adapter
                    if (adapter != null) {
                        val banks = frag.banks
                        var filtered: ArrayList<BankListItem>? = null
                        if (banks != null) {
                            filtered = ArrayList()
                            // Keeps the banks whose name contains the text, case-sensitively:
                            // 'State' does not match 'state', and empty text keeps every bank.
                            for (item in banks) {
                                val bank = item as BankListItem
                                if (bank.name.contains(s.toString())) {
                                    filtered.add(bank)
                                }
                            }
                        }
                        // With a null banks list the adapter is left unchanged; otherwise its
                        // items are replaced and the whole list is redrawn.
                        if (filtered != null) {
                            adapter.items = filtered
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            23 -> {
                val f = target as CashDepositFragment
                // When a tile amount was chosen and the typed text differs from it, ignoring case,
                // all six tile highlights are cleared so no tile stays selected for a typed
                // amount.
                if (f.selectedAmount != null && !s!!.toString().equals(f.selectedAmount, ignoreCase = true)) {
                    f.updateAmountTiles(false, false, false, false, false, false)
                }
            }
            24 -> {
                val f = target as CashWithdrawalFragment
                // Same rule as kind 23 for the withdrawal screen: any text differing from
                // amountText removes all six tile highlights.
                if (f.amountText != null && !s!!.toString().equals(f.amountText, ignoreCase = true)) {
                    f.highlightAmountTiles(false, false, false, false, false, false)
                }
            }
            25 -> {
                // s.toString() on a null s gives "null" (length 4), so null disables the button.
                // Exactly 6 characters enable it with the red drawable; any other length disables
                // it with the gray one.
                if (s.toString().length == 6) {
                    val f = target as EmployerProfileDetailsFragment
                    (f.binding.etInstantLedgerHeader as AppCompatButton).isEnabled = true
                    (f.binding.etInstantLedgerHeader as AppCompatButton).background = f.resources.getDrawable(R.drawable.btn_red_rounded, null)
                } else {
                    val f = target as EmployerProfileDetailsFragment
                    (f.binding.etInstantLedgerHeader as AppCompatButton).isEnabled = false
                    (f.binding.etInstantLedgerHeader as AppCompatButton).background = f.resources.getDrawable(R.drawable.btn_gray_rounded, null)
                }
            }
            26 -> {
                val f = target as EmployerCompanyDetailsFragment
                val currentEmpText = (f.binding.labelFirst as RegularEditText).text.toString()
                val currentManuallyEnteredText = (f.binding.rowFirst as RegularEditText).text.toString()
                val previouslyEnteredEmpText = (f.binding.labelSecond as RegularEditText).text.toString()
                // Checks the labelSecond text, not s, and fires at 6 characters when that text
                // differs from the last saved emptyText or when rowFirst is empty. Saving the
                // value first stops the same value from firing again while rowFirst has text.
                if (s != null && s.length == 6 && (!f.emptyText.equals(previouslyEnteredEmpText) || currentManuallyEnteredText.isEmpty())) {
                    f.emptyText = previouslyEnteredEmpText
                    val vm = f.viewModel
                    val cache = vm.cache
                    // Wraps the value and the view model's cache in a Single. Its result goes to a
                    // ResultObserver bound to the view model, and subscribing starts the work at
                    // once.
                    io.reactivex.internal.operators.single.SingleCreate(IdSingleEmitterAction(previouslyEnteredEmpText, cache, 1))
                        .subscribe(ResultObserver(vm, 2))
                }
            }
            27 -> {
                // Same rule as kind 25 for the send-copy button: exactly 6 characters enable it in
                // red, and anything else, null included, disables it in gray.
                if (s.toString().length == 6) {
                    val f = target as ValidateOtpFragment
                    (f.binding.sendCopyButton as AppCompatButton).isEnabled = true
                    (f.binding.sendCopyButton as AppCompatButton).background = f.resources.getDrawable(R.drawable.btn_red_rounded, null)
                } else {
                    val f = target as ValidateOtpFragment
                    (f.binding.sendCopyButton as AppCompatButton).isEnabled = false
                    (f.binding.sendCopyButton as AppCompatButton).background = f.resources.getDrawable(R.drawable.btn_gray_rounded, null)
                }
            }
        }
    }
}
