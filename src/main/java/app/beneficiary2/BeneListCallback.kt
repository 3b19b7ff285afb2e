package app.beneficiary2

import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil

class BeneListCallback(val fragment: AftBeneficiaryFragment): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null list still clears the old list, and beneList becomes null.
        val list = value as ArrayList<FetchBeneResponseDTO.BeneData>?
        DialogUtil.dismissProgress()
        // Clear the existing beneficiary list
        fragment.beneList?.clear()

        // Update the beneficiary list with the result
        fragment.beneList = list

        // Submit the new list to the adapter
        fragment.mAdapter.submitList(fragment.beneList)
        fragment.mAdapter.notifyDataSetChanged()

        // Calculate the retry count based on beneficiary limit and count
        fragment.retryCount =
            AppUtils2.getInt(0, "beneLimit") - AppUtils2.getInt(0, "beneCount")

        // Update the UI with the retry count
        fragment.beneCountTv.text = fragment.retryCount.toString()
    }

}
