/*
 * Opens a DeleteBeneDialog for one beneficiary when invoked with its data and list position. The
 * dialog gets the fragment as its listener and a Bundle holding the customer id, the position, the
 * beneficiary and two parcelables taken from the fragment's retailer fields. It is shown through
 * the activity's fragment manager.
 */
package app.beneficiary2

import android.os.Bundle
import app.dialogs.DeleteBeneDialog
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO

class DeleteClickedReference(private val fragment: AftBeneficiaryFragment) :
    (FetchBeneResponseDTO.BeneData, Int) -> Unit {
  override fun invoke(data: FetchBeneResponseDTO.BeneData, position: Int) {
    val dialog = DeleteBeneDialog().apply {
      listener = fragment
    }
    val args = Bundle().apply {
      putString("sendMoneyCustomerID", fragment.customerID)
      putInt("sendMoneyFavDeletePosition", position)
      putParcelable("sendMoneyFavDelete", data)
      putParcelable("sendOtpUrl", fragment.retailerForBalance)
      putParcelable("deleteBeneUrl", fragment.retailerDetails)
    }
    dialog.arguments = args
    dialog.show(fragment.requireActivity().supportFragmentManager, "DialogDeleteBeneficiary")
  }
}
