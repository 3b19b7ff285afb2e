/*
 * Decides what happens when a beneficiary row is chosen. A verified beneficiary is passed straight
 * to the fragment's selectBeneficiary with its position. For an unverified one it builds a dialog
 * from the verify layout whose verify and proceed buttons share a BeneSelectClickListener, with
 * action 0 or 1, and whose close button uses DialogClickListener action 0, which dismisses it.
 */
package app.beneficiary2

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.pridelor.merchant.R

class BeneVerifyFunction(private val receiver: AftBeneficiaryFragment) : Function2<FetchBeneResponseDTO.BeneData, Int, Unit> {
    override fun invoke(selectedBene: FetchBeneResponseDTO.BeneData, position: Int) {
        val mode = AftBeneficiaryFragment.DEFAULT_MODE
        if (selectedBene.isVerified) {
            receiver.selectBeneficiary(selectedBene, position)
        } else {
            // requireContext throws IllegalStateException if the fragment is not attached; the
            // layout is inflated with no parent, so its root layout params are not applied.
            val dialog = Dialog(receiver.requireContext())
            val view = LayoutInflater.from(receiver.context).inflate(R.layout.dmt_verify_beneficiary, null)
            val verifyBeneficiaryButton = view.findViewById<Button>(R.id.btn_verify_beneficiary)
            val proceedButton = view.findViewById<Button>(R.id.btn_proceed)
            val closeButton = view.findViewById<ImageButton>(R.id.close_dialog)

            // Verify Beneficiary Button
            verifyBeneficiaryButton.setOnClickListener(BeneSelectClickListener(dialog, receiver, selectedBene, position, 0))
            // Proceed Button
            proceedButton.setOnClickListener(BeneSelectClickListener(dialog, receiver, selectedBene, position, 1))
            // Close Dialog
            closeButton.setOnClickListener(DialogClickListener(dialog, 0))

            dialog.setContentView(view)
            // Setting the window layout after setContentView makes the dialog fill the screen
            // width and size its height to the content.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The dialog cannot be cancelled with back or an outside touch, so only its three
            // buttons can end it.
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
