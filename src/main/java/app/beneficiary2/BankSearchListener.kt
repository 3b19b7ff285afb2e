/*
 * Filters the bank list on the add-beneficiary screen as the user types in a search view. Bank
 * names and the query are both lowercased, and a name is kept when it contains the query. The
 * filtered list is pushed to the screen's adapter.
 */
package app.beneficiary2

import android.view.View
import androidx.appcompat.widget.SearchView
import app.apb.error.BankListItem
import java.util.ArrayList
import java.util.Locale

/**
 * A search view listener class to handle a bank search.
 * @param screen add beneficiary fragment to set
 *               error and submit a custom list to
 *               recyclerView.
 */
class BankSearchListener(private val screen: AddBeneficiaryFragment) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        screen.bankEditText.error = null
        // Every query change clears the bank field error and the IFSC input, so any IFSC entered
        // earlier is dropped.
        screen.ifscInput.text.clear()
        if (!newText.isNullOrBlank()) {
            val mainList = screen.bankList
            val adapter = screen.bankAdapter
            val customList = ArrayList<BankListItem>().also {
                if (newText.isNotBlank()) {
                    val query = newText.lowercase(Locale.getDefault())
                    // Example: the query "SBI" becomes "sbi" and keeps a bank named "Sbi Bank". A
                    // bank with a null name throws.
                    mainList.forEach { bank ->
                        if (bank.name?.lowercase(Locale.getDefault())?.contains(query)!!) {
                            it.add(bank)
                        } else it.remove(bank)
                    }
                } else it.addAll(mainList)
            }
            adapter.submitList(customList)
            screen.bankRecyclerView.visibility = View.VISIBLE
            screen.closeListButton.visibility = View.VISIBLE
        } else {
            // A blank or empty query restores the full list. The list and close button keep their
            // current visibility.
            screen.bankAdapter.submitList(screen.bankList)
        }
        // Returning false leaves the search view's default handling in place.
        return false
    }
}
