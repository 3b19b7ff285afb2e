package app.beneficiary2

import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.util.DialogUtil

class BeneCacheCallback(val fragment: AftBeneficiaryFragment): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null result clears the previous list and leaves pendingBenes null.
        val result = value as ArrayList<FetchBeneResponseDTO.BeneData>?
        DialogUtil.dismissProgress()
        // Clear the existing pending beneficiaries list
        fragment.pendingBenes?.clear()

        // Update the pending beneficiaries list with the result
        fragment.pendingBenes = result
    }

}
