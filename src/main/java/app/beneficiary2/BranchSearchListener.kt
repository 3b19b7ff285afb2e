package app.beneficiary2

import android.view.View
import androidx.appcompat.widget.SearchView

class BranchSearchListener(val owner: IfscFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Any edit to the query switches the panel to branch results and clears the typed IFSC. A null
     * or blank query shows the whole branch list. Returns false so SearchView keeps its default
     * handling.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        owner.ifscBranchRecyclerView.visibility = View.VISIBLE
        owner.ifscCityRecyclerView.visibility = View.GONE
        owner.ifscBankRecyclerView.visibility = View.GONE
        owner.closeList3.visibility = View.VISIBLE
        owner.closeList2.visibility = View.GONE
        owner.closeList1.visibility = View.GONE
        owner.beneIfscInput.text.clear()
        if (newText != null && newText.isNotBlank()) {
            val filteredList = IfscFragment.filterBranches(
                owner,
                newText,
                owner.branchList
            )
            owner.beneBranchAdapter.submitList(filteredList)
        } else {
            owner.beneBranchAdapter.submitList(owner.branchList)
            owner.ifscBranchRecyclerView.visibility = View.VISIBLE
            owner.closeList3.visibility = View.VISIBLE
        }
        return false
    }
}
