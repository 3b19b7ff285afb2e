package app.sendmoney

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pridelor.merchant.R

/**
 * Tells the retailer that the customer is registered; OK goes on to add the customer's first
 * beneficiary.
 */
class CustomerRegistrationSuccessDialog(val fragment: CustomerRegistrationFragment) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .setMessage(R.string.customer_registration_success)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                CustomerRegistrationFragment.navigateToAddBeneficiary(fragment)
            }
            .create()
    }
}
