/*
 * Reacts to each change in the branch search box. It shows only the branch list and its close
 * button, hides the city and bank lists, and clears the IFSC field. It then gives the branch
 * adapter either a filtered list or the full branch list.
 */
package app.beneficiary2

import android.view.View
import androidx.appcompat.widget.SearchView

class BranchSearchListener(val owner: IfscFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        owner.branchRecyclerView.visibility = View.VISIBLE
        owner.cityRecyclerView.visibility = View.GONE
        owner.bankRecyclerView.visibility = View.GONE
        owner.closeBranchButton.visibility = View.VISIBLE
        owner.closeCityButton.visibility = View.GONE
        owner.closeBankButton.visibility = View.GONE
        owner.ifscInput.text.clear()
        // Null, empty or whitespace-only text restores the unfiltered branch list.
        if (newText != null && newText.isNotBlank()) {
            val filteredList = IfscFragment.filterList(
                owner,
                newText,
                owner.branchList
            )
            owner.branchAdapter.submitList(filteredList)
        } else {
            owner.branchAdapter.submitList(owner.branchList)
            owner.branchRecyclerView.visibility = View.VISIBLE
            owner.closeBranchButton.visibility = View.VISIBLE
        }
        // Returning false here and on submit leaves SearchView's default handling of both events
        // in place.
        return false
    }
}
