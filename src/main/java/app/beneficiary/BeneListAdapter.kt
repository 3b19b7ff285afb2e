/*
 * Shows beneficiary rows in a RecyclerView, diffed by BeneDiffCallback, in one of two modes chosen
 * by isSelectionMode. In selection mode a row offers only the save-global button. Otherwise the
 * row itself, the delete button and the to-verify button are live, and isVerified decides which
 * one of the two verify views is shown. Each live view gets a BeneClickListener built from the
 * holder's listener, the item, its position at bind time and a distinct action code.
 */
package app.beneficiary

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.pridelor.merchant.R

import app.beneficiary2.BeneVerifyFunction
import app.beneficiary2.DeleteClickedReference
import app.beneficiary2.GlobalBeneClickRef
import app.beneficiary2.OnVerifyClickRef

class BeneListAdapter(
    onSendMoneyClicked: BeneVerifyFunction,
    onDeleteClicked: DeleteClickedReference,
    onVerifyClicked: OnVerifyClickRef,
    onGlobalBeneClicked: GlobalBeneClickRef
) : ListAdapter<FetchBeneResponseDTO.BeneData, RecyclerView.ViewHolder>(BeneDiffCallback()) {
    val sendMoneyCallback = onSendMoneyClicked
    val deleteCallback = onDeleteClicked
    val verifyCallback = onVerifyClicked
    val globalBeneCallback = onGlobalBeneClicked
    /**
     * Read only while binding, so rows already on screen keep their old layout after this changes
     * until they are bound again.
     */
    var isSelectionMode = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bene_detail_new, parent, false)
        return BeneViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder, which builds a BeneViewHolder for every viewType.
        val viewHolder = holder as BeneViewHolder
        val beneData = getItem(position)
        beneData?.let {
            val adapter = viewHolder.listener
            val isSelectionMode = adapter.isSelectionMode
            val dropDown = viewHolder.dropdownIcon
            val delete = viewHolder.deleteButton
            val saveGlobal = viewHolder.saveGlobalButton
            val verify = viewHolder.verifyButton
            val toVerify = viewHolder.toVerifyButton

            if (isSelectionMode) {
                saveGlobal.visibility = VISIBLE
                toVerify.visibility = GONE
                verify.visibility = GONE
                delete.visibility = GONE
                dropDown.visibility = GONE
                // Holders are reused, so the row click set in normal mode is cleared here. The
                // delete and to-verify listeners stay attached, but their views are hidden.
                viewHolder.container.setOnClickListener(null)
                saveGlobal.setOnClickListener(
                    BeneClickListener(
                        adapter,
                        it,
                        position,
                        0
                    )
                )
            } else {
                // In normal mode the save-global button is hidden, but it keeps any listener left
                // from an earlier selection-mode bind.
                saveGlobal.visibility = GONE
                toVerify.visibility = VISIBLE
                verify.visibility = VISIBLE
                delete.visibility = VISIBLE
                dropDown.visibility = VISIBLE
                viewHolder.container.setOnClickListener(
                    BeneClickListener(
                        adapter,
                        it,
                        position,
                        1
                    )
                )

                delete.setOnClickListener(
                    BeneClickListener(
                        adapter,
                        it,
                        position,
                        2
                    )
                )
                toVerify.setOnClickListener(
                    BeneClickListener(
                        adapter,
                        it,
                        position,
                        3
                    )
                )

                // Overrides the visibility set just above. A verified item shows verify and hides
                // toVerify, and an unverified item does the reverse, so only one of the two is
                // visible.
                if (it.isVerified) {
                    verify.visibility = VISIBLE
                    toVerify.visibility = GONE
                } else {
                    verify.visibility = GONE
                    toVerify.visibility = VISIBLE
                }
            }
            viewHolder.nameView.setText(it.beneName)
            // Spaces are stripped and then one space is put between every character. For example,
            // "1234 5678" becomes "12345678" and then "1 2 3 4 5 6 7 8".
            val spaceAccountNo = it.beneAccount.toString().replace(" ", "")
            viewHolder.accountNumberView.setText(spaceAccountNo.toList().joinToString(" "))
            viewHolder.bankView.setText(it.beneBankName)
        }
    }

}
