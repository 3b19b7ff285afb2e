/*
 * Takes the beneficiary list loaded for the KYC fragment's customer, hides the progress dialog,
 * and shows an AftBeneficiaryFragment with the customer ID and list as its arguments. The whole
 * back stack is popped first, so earlier screens cannot be reached with Back once the beneficiary
 * screen is shown.
 */
package app.beneficiary2

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class BeneficiaryListHandler(private val fragment: NewKycFragment) : Function1<ArrayList<Parcelable>?,Unit>{
  override fun invoke(beneficiaryList: ArrayList<Parcelable>?){
    DialogUtil.dismissProgress()
    val beneficiaryBundle = Bundle ()
    val beneficiaryFragment = AftBeneficiaryFragment()
    beneficiaryBundle.putString(
              "sendMoneyCustomerID",
              fragment.customerID
            )
    // A null list is stored as null under this key.
    beneficiaryBundle.putParcelableArrayList(
              "sendMoneyFavList",
              beneficiaryList
            )
    beneficiaryFragment.arguments = beneficiaryBundle
    // With a null name and POP_BACK_STACK_INCLUSIVE, every entry is removed before the new
    // transaction is added.
    fragment.requireActivity().supportFragmentManager.popBackStack(
              null,
              FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
    fragment.requireActivity().supportFragmentManager.beginTransaction()
              .addToBackStack("Cash Remittance - Select Beneficiary")
              .replace(R.id.frag_container, beneficiaryFragment).commit()
  }
}
