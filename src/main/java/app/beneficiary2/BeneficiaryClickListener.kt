/*
 * Handles the IFSC search screen's buttons. Two of them continue back to the previous screen; the
 * others close the bank, city or branch list.
 */
package app.beneficiary2

import android.view.View
import com.google.android.material.snackbar.Snackbar

class BeneficiaryClickListener(private val host: IfscFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_CONTINUE -> {
                // This continue delivers nulls to the communicator before saving the selections,
                // and then goes back without any check.
                this.host.communicator?.deliver(null, null)
                this.host.selectedBankName = this.host.bankSearchView.query.toString()
                this.host.selectedIfsc = this.host.ifscInput.text.toString()
                this.host.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            ACTION_CONTINUE_TRANSFER -> {
                this.host.selectedBankName = this.host.bankSearchView.query.toString()
                this.host.selectedIfsc = this.host.ifscInput.text.toString()
                // The bank adapter is reset to the full list whether or not the checks below pass.
                this.host.bankAdapter.submitList(this.host.bankList)
                // Bank, city and branch must all be picked and the bank name and IFSC filled in
                if (this.host.fetching && this.host.cityQueryActive && this.host.branchQueryActive) {
                    if (this.host.selectedBankName!!.isNotBlank()) {
                        if (this.host.selectedIfsc!!.isNotBlank()) {
                            // The IFSC is passed first and the bank name second.
                            this.host.communicator?.deliver(this.host.selectedIfsc, this.host.selectedBankName)
                            this.host.requireActivity().onBackPressedDispatcher.onBackPressed()
                            return
                        }
                    }
                }
                // This is reached on any failed check, so the screen stays open.
                Snackbar.make(this.host.requireView(), "All the field are mandatory!", Snackbar.LENGTH_SHORT).show()
            }
            ACTION_CLOSE_BANK -> {
                this.host.bankRecyclerView.visibility = View.GONE
                this.host.closeBankButton.visibility = View.GONE
            }
            ACTION_CLOSE_CITY -> {
                this.host.cityRecyclerView.visibility = View.GONE
                this.host.closeCityButton.visibility = View.GONE
            }
            else -> {
                this.host.branchRecyclerView.visibility = View.GONE
                this.host.closeBranchButton.visibility = View.GONE
            }
        }
    }

    private companion object {
        const val ACTION_CONTINUE = 0
        const val ACTION_CONTINUE_TRANSFER = 1
        const val ACTION_CLOSE_BANK = 2
        const val ACTION_CLOSE_CITY = 3
    }
}
