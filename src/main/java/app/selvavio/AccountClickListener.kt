/*
 * Handles taps on the add-account card held by an AddAccountViewHolder, choosing its action from a
 * type fixed at construction. Type 0 passes the raw field text to the adapter's
 * onItemClickListeners.submitAccount. Type 1 passes the tvIfsc view to that listener's onClick.
 * Any other type validates the three fields before submitting. onItemClickListeners is lateinit on
 * the adapter, so it must be assigned before any tap reaches this listener.
 */
package app.selvavio

import android.view.View
import app.retailer.util.AppUtils2
import com.pridelor.merchant.R

internal class AccountClickListener : View.OnClickListener {
    private val adapter: AccountsAdapter
    private val holder: AddAccountViewHolder
    private val type: Int

    /**
     * The adapter passes 0 through this constructor for btnNext and 2 for btnAddAccount.
     */
    constructor(holder: AddAccountViewHolder, viewModel: AccountsAdapter, type: Int) {
        this.type = type
        adapter = viewModel
        this.holder = holder
    }

    /**
     * Fixes type at 1, the IFSC action; the adapter uses this constructor only for tvIfsc.
     */
    constructor(viewModel: AccountsAdapter, holder: AddAccountViewHolder) {
        type = 1
        adapter = viewModel
        this.holder = holder
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val holder = holder.itemview
                // Submits unvalidated field text, and btnNext goes in as the submitting button.
                adapter.onItemClickListeners.submitAccount(
                    holder.btnNext,
                    holder.etAccountNo.text.toString(),
                    holder.etAccountName.text.toString(),
                    holder.etEmpoIfsc.text.toString(),
                )
            }
            1 -> adapter.onItemClickListeners.onClick(holder.itemview.tvIfsc)
            else -> {
                val holder = holder.itemview
                val accountNo = holder.etAccountNo.text.toString()
                val accountName = holder.etAccountName.text.toString()
                val ifscCode = holder.etEmpoIfsc.text.toString()
                val accFLayout = holder.inputAccountNo
                val ifscFLayout = holder.inputEmpoIfsc
                val nameFLayout = holder.inputAccountName

                /// validate the entered details, show the first error found, else submit and clear the form
                if (accountNo.isEmpty()) {
                    accFLayout.error = adapter.context.getString(R.string.error_account_number)
                } else if (accountNo.isNotEmpty() && accountNo.length < 10) {
                    // For accountNo "12345", the length 5 is under 10, so only the account layout
                    // gets error_valid_account_number and IFSC and name go unchecked on this tap.
                    // A number of ten or more characters must still pass
                    // AppUtils2.isValidAccountNumber, which sets the same message.
                    accFLayout.error = adapter.context.getString(R.string.error_valid_account_number)
                } else if (accountNo.isNotEmpty() && !AppUtils2.isValidAccountNumber(accountNo)) {
                    accFLayout.error = adapter.context.getString(R.string.error_valid_account_number)
                } else if (accountNo.isNotEmpty() && ifscCode.isEmpty()) {
                    ifscFLayout.error = adapter.context.getString(R.string.error_account_ifsc)
                } else if (accountNo.isNotEmpty() && ifscCode.isNotEmpty() && !AppUtils2.isValidIfscCode(ifscCode)) {
                    ifscFLayout.error = adapter.context.getString(R.string.error_account_valid_ifsc)
                } else if (accountNo.isNotEmpty() && ifscCode.isNotEmpty() && AppUtils2.isValidIfscCode(ifscCode) && accountName.isEmpty()) {
                    nameFLayout.error = adapter.context.getString(R.string.error_account_name)
                } else {
                    // Submits through btnAddAccount, while the type 0 path passes btnNext.
                    adapter.onItemClickListeners.submitAccount(
                        holder.btnAddAccount,
                        accountNo,
                        accountName,
                        ifscCode,
                    )
                    // The form is cleared only after submitAccount has received the values.
                    holder.etAccountNo.setText("")
                    holder.etEmpoIfsc.setText("")
                    holder.etAccountName.setText("")
                }
            }
        }
    }
}
