/*
 * Tells the list differ that two beneficiary entries are the same row when their beneId values
 * match, and that a row needs no rebind when the two whole items compare equal with ==.
 */
package app.beneficiary

import androidx.recyclerview.widget.DiffUtil

import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO

class BeneDiffCallback : DiffUtil.ItemCallback<FetchBeneResponseDTO.BeneData>() {

    override fun areItemsTheSame(
        oldItem: FetchBeneResponseDTO.BeneData,
        newItem: FetchBeneResponseDTO.BeneData
    ): Boolean = oldItem.beneId == newItem.beneId

    override fun areContentsTheSame(
        oldItem: FetchBeneResponseDTO.BeneData,
        newItem: FetchBeneResponseDTO.BeneData
    ): Boolean = oldItem == newItem
}
