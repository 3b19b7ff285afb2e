/*
 * Gives several merchant screens one TextWatcher whose integer mode picks the screen type that
 * target is cast to and the behaviour to run. onTextChanged gives feedback on each keystroke: a
 * character count, cleared errors, a changed end icon on search fields, an OTP request and shop
 * category suggestions. afterTextChanged checks the finished text against format rules and sets or
 * clears the field's error. Both methods branch on the same mode, so each mode value must be
 * paired with the screen type its branches cast to. The OTP path wraps RequestDispatcher in
 * SingleCreate and sends the result to the screen's view model through ResponseDispatcher.
 */
package app.merchant.validation

import android.text.Editable
import android.text.TextWatcher
import app.common2.CommonUtils2
import app.dispatch2.RequestDispatcher
import app.history.RechargeTranxHistoryFragment
import app.history.UtilityTranxHistoryFragment
import app.login.LoginCredentialsFragment
import app.onboarding2.VerifyShopDetailsFragment
import app.profile.ui.AddNewDocumentFragment
import app.profile.ui.MyProfileFragment
import app.ui.LedgerFragment
import app.upload.viewmodel.ResponseDispatcher
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.ralbevex.syrovex.ui.SyroVexShopDetailsFragment
import io.reactivex.internal.operators.single.SingleCreate
import onboarding.AadhaarFragment

// Shared text watcher; [mode] selects which screen and field [target] is handled for.
class InputValidationWatcher(val mode: Int, val target : Any): TextWatcher{
    /** The screens create it target first: InputValidationWatcher(this, mode). */
    constructor(target: Any, mode: Int) : this(mode, target)

    /**
     * Any mode outside 0–9 lands in the else branch, which casts target to
     * SyroVexShopDetailsFragment. A wrong mode/target pairing fails with ClassCastException on the
     * first edit.
     */
    override fun afterTextChanged(p0: Editable) {
        // Modes 0, 1, 2, 4, 6 and 7 have empty branches here, so those screens get all their
        // handling from onTextChanged.
        when(mode){
            0 -> {
            }
            1 -> {
            }
            2 ->{
            }
            3 ->{
                (target as AddNewDocumentFragment).validateDocNumber(p0.toString())
            }
            6 ->{
            }
            7->{
            }
            8 -> {
                // The check runs only when the activity's shopName is non-null and empty; a null
                // or filled shopName leaves cityLayout's error state as it is.
                val name = (target as ViewProfileActivity).shopName
                if(name != null){
                    if(name.isEmpty()){
                        if(CommonUtils2.isAlphanumericSpace(p0.toString())){
                            target.binding.cityLayout.isErrorEnabled = false
                        } else{
                            // The error is enabled before the message is set, so the layout shows
                            // the invalid_shop_name text.
                            target.binding.cityLayout.isErrorEnabled = true
                            target.binding.cityLayout.error = target.resources.getString(R.string.invalid_shop_name)
                        }
                    }
                }
            }
            9 -> {
                // This is the same alphanumeric-and-space check as mode 8, without the shopName
                // condition; binding!! throws if the fragment's binding is null.
                if(CommonUtils2.isAlphanumericSpace(p0.toString())){
                    (target as VerifyShopDetailsFragment).binding!!.root.findViewById<TextInputLayout>(R.id.til_shop_name).isErrorEnabled = false
                } else{
                    (target as VerifyShopDetailsFragment).binding!!.root.findViewById<TextInputLayout>(R.id.til_shop_name).isErrorEnabled = true
                    (target as VerifyShopDetailsFragment).binding!!.root.findViewById<TextInputLayout>(R.id.til_shop_name).error = target.resources.getString(R.string.invalid_shop_name)
                }
            }
            4->{}
            5 -> {
                val data = p0.toString()
                // The trim drops leading and trailing characters at or below a space. An empty
                // field counts as valid, while "5123" starts with 5 and gets "invalid mobile
                // number".
                val phone = data.trim { it <= ' ' }
                if (phone.isEmpty() || phone.startsWith("6") || phone.startsWith("7") || phone.startsWith("8") ||
                    phone.startsWith("9")
                ) {
                    ((target as AadhaarFragment).binding.extraView as TextInputLayout).error = ""
                    ((target as AadhaarFragment).binding.extraView as TextInputLayout).isErrorEnabled = false
                } else {
                    ((target as AadhaarFragment).binding.extraView as TextInputLayout).isErrorEnabled = true
                    ((target as AadhaarFragment).binding.extraView as TextInputLayout).error = "invalid mobile number"
                }
            }
            else ->{
                if(CommonUtils2.isAlphanumericSpace(p0.toString())){
                    ((target as SyroVexShopDetailsFragment).binding.logoView as TextInputLayout).isErrorEnabled = false
                } else{
                    ((target as SyroVexShopDetailsFragment).binding.logoView as TextInputLayout).isErrorEnabled = true
                    ((target as SyroVexShopDetailsFragment).binding.logoView as TextInputLayout).error = target.resources.getString(R.string.invalid_shop_name)
                }
            }
        }
    }

    /**
     * No mode needs the text before the edit; all handling uses the changed text in the other two
     * callbacks.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }


    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Modes 3 and 8, and any mode outside the listed ones, fall into the empty else here and
        // are handled only in afterTextChanged.
        when(mode){
            0 ->{
                // p0!! throws NullPointerException if null text is passed.
                val length = p0!!.length
                // value is what remains of the 250 allowance: 30 characters give 220, and 260
                // characters give -10.
                val value = 250 - length
                var text = ""
                // For example, 10 characters or 260 characters show the error, while 200
                // characters do not.
                if(length < 25 || value < 0) {
                    AppUtil.showLayoutError(
                        (target as CreateCaseFragment).queryInputLayout,
                        "min 25-max 250 characters needed"
                    )
                }
                // A value of 1, 0 or less uses the singular form, so the view shows "1 character
                // left" or "-10 character left".
                if(value > 1){
                    text = "characters left"
                } else{
                    text = "character left"
                }
                (target as CreateCaseFragment).queryInfoView.text = "$value $text"
            }
            1->{
                // Only non-empty text clears the mobile error; emptying the field leaves the error
                // state unchanged.
                if(p0!!.isNotEmpty()){
                    (target as LoginCredentialsFragment).mobileLayout?.error = ""
                    (target as LoginCredentialsFragment).mobileLayout?.isErrorEnabled = false
                }
            }
            // A non-empty query puts the platform delete icon at the end of the field, and an
            // empty one puts the search icon there; modes 6 and 7 do the same for the two history
            // screens.
            2 -> {
                if(p0!!.isNotEmpty()){
                    (target as LedgerFragment).searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, target.resources.getDrawable(android.R.drawable.ic_delete),null
                    )
                }
                else{
                    (target as LedgerFragment).searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, target.resources.getDrawable(android.R.drawable.ic_menu_search),null
                    )
                }
            }
            6 -> {
                if(p0!!.isNotEmpty()){
                    (target as RechargeTranxHistoryFragment).searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, target.resources.getDrawable(android.R.drawable.ic_delete),null
                    )
                }
                else{
                    (target as RechargeTranxHistoryFragment).searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, target.resources.getDrawable(android.R.drawable.ic_menu_search),null
                    )
                }
            }
            7->{
                if(p0!!.isNotEmpty()){
                    (target as UtilityTranxHistoryFragment).headerBinding.etInstantLedgerHeader.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, target.resources.getDrawable(android.R.drawable.ic_delete),null
                    )
                }
                else{
                    (target as UtilityTranxHistoryFragment).headerBinding.etInstantLedgerHeader.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, target.resources.getDrawable(android.R.drawable.ic_menu_search),null
                    )
                }
            }
            4->{
                // toString() on a null p0 gives "null", which has four characters, so this path
                // skips the request instead of throwing.
                val otp = p0.toString()
                if(otp.length == 6){
                    // A six-character code made of one repeated digit from 0 to 9 sends nothing;
                    // any other six-character text, digits or not, starts the request.
                    if(otp.equals("000000", ignoreCase = true) || otp.equals("111111", ignoreCase = true)
                        || otp.equals("222222", ignoreCase = true) || otp.equals("333333", ignoreCase = true)
                        || otp.equals("444444", ignoreCase = true) || otp.equals("555555", ignoreCase = true)
                        || otp.equals("666666", ignoreCase = true) || otp.equals("777777", ignoreCase = true)
                        || otp.equals("888888", ignoreCase = true) || otp.equals("999999", ignoreCase = true)){
                    } else{
                        // The progress dialog is shown on the fragment's activity before the
                        // request is built.
                        DialogUtil.showProgress((target as MyProfileFragment).activity)
                        val viewModel = target.syrovexViewModel
                        val repository = viewModel.repository
                        // The OTP and the repository from the profile's syrovex view model go into
                        // the request. The result goes back to that view model through
                        // ResponseDispatcher.
                        val single = SingleCreate(RequestDispatcher(16, otp, repository))
                        single.subscribe(ResponseDispatcher(viewModel, 7))
                    }
                }
            }
            // Every edit clears the mobile error at once; afterTextChanged, which runs after this,
            // sets it again if the trimmed text fails the first-digit check.
            5 -> {
                ((target as AadhaarFragment).binding.extraView as TextInputLayout).error = ""
                ((target as AadhaarFragment).binding.extraView as TextInputLayout).isErrorEnabled = false
            }
            9 -> {
                // Suggestions start only when the text is longer than defaultThreshold; text
                // without a space after trimming changes nothing.
                if (p0!!.isNotEmpty() && p0.length > (target as VerifyShopDetailsFragment).defaultThreshold) {
                    val text = p0.toString().trim()
                    if (text.contains(" ")) {
                        // With limit = 2 the text is split at the first space, so "Ram Gen Store"
                        // gives "Ram" and "Gen Store"; the second part must be at least
                        // defaultThreshold long.
                        val data = p0.toString().split(" ", limit = 2)
                        if (data.last().isNotEmpty() && data.last().length >= target.defaultThreshold) {
                            val suggestion = data.last().trim()
                            // The trimmed second part is matched as a prefix against
                            // subCategories, and the first match is then looked for inside each
                            // suggestion's subCategoryName.
                            val list = target.subCategories.filter { item ->
                                item!!.startsWith(suggestion)
                            }
                            // No prefix match clears both fields, while a match that no suggestion
                            // contains leaves them as they are.
                            if (list.isNotEmpty()) {
                                val shopCategory = target.suggestions.filter { item ->
                                    item!!.subCategoryName.contains(list.first()!!)
                                }
                                if (shopCategory.isNotEmpty()) {
                                    target.setSubCategoryAndCategoryText(shopCategory.first()!!)
                                }
                            } else {
                                target.clearSubCategoryAndCategory()
                            }
                        } else {
                            // A second part shorter than defaultThreshold also clears both fields,
                            // and so does an empty one, as in "Ram " with a trailing space.
                            target.clearSubCategoryAndCategory()
                        }
                    }
                }
            }
            else->{
            }
        }
    }
}
