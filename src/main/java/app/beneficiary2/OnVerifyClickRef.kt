/*
 * Handles a verify tap by storing the row position on the fragment and then requesting an IFSC
 * check. A null IFSC throws.
 */
package app.beneficiary2

import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO

class OnVerifyClickRef(
    private val fragment: AftBeneficiaryFragment
) : (FetchBeneResponseDTO.BeneData, Int) -> Unit {

    override fun invoke(data: FetchBeneResponseDTO.BeneData, position: Int) {
        fragment.selectedBeneIndex = position

        fragment.requestIfscCheck(data.beneIfscCode!!)
    }
}
