package app.beneficiary2

import android.view.View
import androidx.appcompat.widget.SearchView

class BankSearchQueryListener(private val host: IfscFragment) : SearchView.OnQueryTextListener {

    /**
     * Returning false leaves submit to SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Every text change clears the city, branch and IFSC state, so a changed bank cannot keep a
     * stale branch or code.
     */
    override fun onQueryTextChange(p1: String?): Boolean {
        // Show the bank list and reset the city, branch and IFSC selections
        this.host.ifscBankRecyclerView.visibility = View.VISIBLE
        this.host.ifscBranchRecyclerView.visibility = View.GONE
        this.host.ifscCityRecyclerView.visibility = View.GONE
        this.host.closeList2.visibility = View.GONE
        this.host.closeList1.visibility = View.VISIBLE
        this.host.closeList3.visibility = View.GONE
        this.host.fetching = false
        this.host.branchQueryActive = false
        this.host.cityQueryActive = false
        this.host.beneCity.setQuery("", false)
        this.host.beneBranch.setQuery("", false)
        this.host.beneIfscInput.text.clear()
        // A blank query shows the full list instead of filtering it.
        if (p1.isNullOrBlank()) {
            this.host.beneBankAdapter.submitList(this.host.bankList)
            this.host.ifscBankRecyclerView.visibility = View.VISIBLE
            this.host.closeList1.visibility = View.VISIBLE
            return false
        }
        val listCopy = this.host.bankList
        val filteredList = IfscFragment.filterList(this.host, p1, listCopy)
        this.host.beneBankAdapter.submitList(filteredList)

        return false
    }


    }
