/*
 * Receives a beneficiary list, dismisses the progress dialog and opens AftBeneficiaryFragment with
 * that list and the owner's customer id. The whole back stack is cleared before the new screen is
 * added under its own back stack name.
 */
package app.beneficiary2

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SelectBeneficiaryCallback(val owner: AftRegistrationFragment) : Lambda<Unit>(1),
    Function1<Any, Unit> {


    override operator fun invoke(p1: Any) {
        // Unchecked cast: a p1 that is not an ArrayList throws ClassCastException, while wrong
        // element types are not caught here because of type erasure.
        val res = p1 as ArrayList<Parcelable>


        DialogUtil.dismissProgress()


        val bundle = Bundle()
        val sendMoneyFavListFragment = AftBeneficiaryFragment()
        bundle.putString("sendMoneyCustomerID", owner.customerId)
        bundle.putParcelableArrayList("sendMoneyFavList", res)
        sendMoneyFavListFragment.arguments = bundle
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack entry, so
        // Back from the beneficiary screen does not return to earlier registration steps.
        owner.requireActivity().supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        owner.requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("Cash Remittance - Select Beneficiary")
            .replace(
                R.id.frag_container,
                sendMoneyFavListFragment
            ).commit()
    }
}
