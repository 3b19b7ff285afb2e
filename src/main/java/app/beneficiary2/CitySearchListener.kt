/*
 * Reacts to every keystroke in the city search box of IfscFragment by switching the screen to the
 * city list and showing the city items that match the text.
 */
package app.beneficiary2

import android.view.View
import androidx.appcompat.widget.SearchView

class CitySearchListener(private val fragment: IfscFragment) : SearchView.OnQueryTextListener {
    
    override fun onQueryTextSubmit(query: String?) = false
    
    /**
     * Each change, even to empty text, hides the bank and branch lists, resets both query flags
     * and clears the branch query and IFSC input.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.cityRecyclerView.visibility = View.VISIBLE
        fragment.bankRecyclerView.visibility = View.GONE
        fragment.branchRecyclerView.visibility = View.GONE
        fragment.closeCityButton.visibility = View.VISIBLE
        fragment.closeBankButton.visibility = View.GONE
        fragment.closeBranchButton.visibility = View.GONE
        
        fragment.branchQueryActive = false
        fragment.cityQueryActive = false
        fragment.branchSearchView.setQuery("", false)
        fragment.ifscInput.text.clear()
        
        if (!newText.isNullOrBlank()) {
            // Filters the stored cityList rather than the adapter contents, so each keystroke
            // searches the full set.
            fragment.cityAdapter.submitList(IfscFragment.filterList(fragment, newText, fragment.cityList))
        } else {
            fragment.cityAdapter.submitList(fragment.cityList)
            fragment.cityRecyclerView.visibility = View.VISIBLE
            fragment.closeCityButton.visibility = View.VISIBLE
        }
        return false
    }
}
