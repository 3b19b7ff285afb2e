/*
 * Handles taps on one beneficiary entry in a selection dialog; both actions close the dialog
 * first, then action 0 remembers the row index and asks for an IFSC check, while any other action
 * selects the beneficiary directly.
 */
package app.beneficiary2

import android.app.Dialog
import android.view.View
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO

internal class BeneSelectClickListener(
    private val dialog: Dialog,
    private val owner: AftBeneficiaryFragment,
    private val beneData: FetchBeneResponseDTO.BeneData,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                owner.selectedBeneIndex = position
                // The !! throws if the entry has no IFSC code.
                owner.requestIfscCheck(beneData.beneIfscCode!!)
            }

            else -> {
                dialog.dismiss()
                owner.selectBeneficiary(beneData, position)
            }
        }
    }
}
