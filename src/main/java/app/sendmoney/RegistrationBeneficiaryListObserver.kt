/*
 * Reacts to a customer's registration list. A non-empty list starts loading that customer's
 * beneficiaries through BeneficiaryViewModel and passes the list to AftProfileObserver for when
 * sbaResponse arrives, while an empty list goes straight to adding a beneficiary.
 */
package app.sendmoney

import androidx.lifecycle.Observer
import app.bridge2.EmitterTask
import com.zalmevex.apblib.util.DialogUtil
import reactive.DeferredResult
import sendmoney.viewmodel.SbaResponseObserver
import sendmoney.viewmodel.BeneficiaryViewModel

class RegistrationBeneficiaryListObserver(val fragment: CustomerRegistrationFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val list = o as ArrayList<*>?
        DialogUtil.dismissProgress()
        // A null value only dismisses the progress dialog, and customerId!! throws if a non-empty
        // list arrives while the fragment has no customer id.
        if (list != null) {
            val size = list.size
            if (size > 0) {
                // load the beneficiaries of the customer number
                val beneficiaryViewModel: BeneficiaryViewModel = fragment.pinCodeViewModel
                val customerId = fragment.customerId
                val repository = beneficiaryViewModel.repository
                val i = EmitterTask(customerId!!, repository, 1)
                val loaderResult = DeferredResult.create(i)
                // SbaResponseObserver pushes the loaded result into the view model, and the
                // observers added below react to its LiveData fields.
                loaderResult.subscribe(SbaResponseObserver(beneficiaryViewModel))
                beneficiaryViewModel.sbaResponse
                    .observe(
                        fragment.viewLifecycleOwner,
                        AftProfileObserver(fragment, list)
                    )
                beneficiaryViewModel.beneficiaryError.observe(
                    fragment.viewLifecycleOwner,
                    RegistrationObserver(fragment, 12)
                )
                beneficiaryViewModel.sbaError.observe(
                    fragment.viewLifecycleOwner,
                    RegistrationObserver(fragment, 13)
                )
            } else {
                CustomerRegistrationFragment.navigateToAddBeneficiary(fragment)
            }
        }
    }
}
