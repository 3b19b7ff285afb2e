package app.beneficiary2

import com.zalmevex.apblib.util.DialogUtil

/**
 * Takes the outcome of a beneficiary update from the view model's updateBeneResponse: the progress
 * is closed and the customer's beneficiary list is requested again, as after a removal.
 */
class BeneActionHandler(val fragment: AftBeneficiaryFragment): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        DialogUtil.dismissProgress()
        fragment.mFetchBeneViewModel.fetchBeneficiary(fragment.customerID)
    }
}
