/*
 * Filters the IFSC screen's bank list as the user types. Each change also clears the city, branch
 * and IFSC choices so that they cannot outlive a changed bank.
 */
package app.beneficiary2

import android.view.View
import androidx.appcompat.widget.SearchView

class BankSearchQueryListener(private val host: IfscFragment) : SearchView.OnQueryTextListener {

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(p1: String?): Boolean {
        // Show the bank list and reset the city, branch and IFSC selections
        this.host.bankRecyclerView.visibility = View.VISIBLE
        this.host.branchRecyclerView.visibility = View.GONE
        this.host.cityRecyclerView.visibility = View.GONE
        this.host.closeCityButton.visibility = View.GONE
        this.host.closeBankButton.visibility = View.VISIBLE
        this.host.closeBranchButton.visibility = View.GONE
        // Clearing these three flags makes the transfer Continue check in BeneficiaryClickListener
        // fail until a bank, city and branch are chosen again.
        this.host.fetching = false
        this.host.branchQueryActive = false
        this.host.cityQueryActive = false
        this.host.citySearchView.setQuery("", false)
        this.host.branchSearchView.setQuery("", false)
        this.host.ifscInput.text.clear()
        // A null or blank query shows the whole bank list instead of a filtered one.
        if (p1.isNullOrBlank()) {
            this.host.bankAdapter.submitList(this.host.bankList)
            this.host.bankRecyclerView.visibility = View.VISIBLE
            this.host.closeBankButton.visibility = View.VISIBLE
            return false
        }
        val listCopy = this.host.bankList
        val filteredList = IfscFragment.filterList(this.host, p1, listCopy)
        this.host.bankAdapter.submitList(filteredList)

        return false
    }


    }
