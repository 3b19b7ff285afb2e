/*
 * Validates the bank-account form of an AddAccountFragment and, when every field passes, sends a
 * request to save one account through the fragment's view model. Any type other than 0 opens
 * EmployerRegistrationFormFragment instead. The checks run in a fixed order (account number, then
 * IFSC, then name) and stop at the first failure, so each click sets an error on at most one
 * field.
 */
package app.employer.profile

import android.view.View
import app.retailer.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.feature.selvavio.model.AddAccountResult
import com.google.android.material.textfield.TextInputLayout
import com.garnerex.retailer.feature.selvavio.model.SaveAccountRequest
import com.pridelor.merchant.R

/**
 * type picks the action: 0 validates and saves, and every other value navigates.
 */
class AddAccountClickListener(val fragment: AddAccountFragment, val type: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.binding.apply {
                    val name = (radioDev as RegularEditText).text.toString()
                    val ifscCode = (radioMerQa as RegularEditText).text.toString()
                    val accountNumber = (radioGroup as RegularEditText).text.toString()

                    // An empty account number gets its own message. One shorter than 10
                    // characters, such as "12345" (length 5), fails before
                    // AppUtils2.isValidAccountNumber is called and shows
                    // error_valid_account_number on radioUat.
                    if (accountNumber.isEmpty()) {
                        (radioUat as TextInputLayout).error = fragment.getString(R.string.empo_empty_account_no)
                    } else if (accountNumber.length < 10) {
                        (radioUat as TextInputLayout).error = fragment.getString(R.string.error_valid_account_number)
                    } else if (!AppUtils2.isValidAccountNumber(accountNumber)) {
                        (radioUat as TextInputLayout).error = fragment.getString(R.string.error_valid_account_number)
                    } else if (ifscCode.isEmpty()) {
                        (signUpBtn as TextInputLayout).error = fragment.getString(R.string.empo_empty_ifsc)
                    } else if (!AppUtils2.isValidIfscCode(ifscCode)) {
                        (signUpBtn as TextInputLayout).error = fragment.getString(R.string.error_account_valid_ifsc)
                    } else if (name.isEmpty()) {
                        (txtRadioSelectEnv as TextInputLayout).error = fragment.getString(R.string.empo_empty_name)
                    } else {
                        // pendingItems belongs to the fragment and is cleared first, so the
                        // request carries only the account just entered and never items from an
                        // earlier click.
                        val addItems = fragment.pendingItems
                        addItems.clear()
                        addItems.add(
                            AddAccountResult(
                                accountNumber,
                                name,
                                ifscCode
                            )
                        )
                        val request = SaveAccountRequest(fragment.empId, addItems)

                        // The progress dialog opens before the request goes to loadLocations, and
                        // nothing in this listener dismisses it.
                        DialogUtil.showProgress(fragment.requireContext())
                        fragment.viewModel.loadLocations(request)
                    }
                }
            }
            else -> {
                fragment.showFragment(EmployerRegistrationFormFragment(), "")
            }
        }
    }
}
