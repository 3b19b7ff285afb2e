/*
 * Filters the beneficiary list shown by an AftBeneficiaryFragment as the user types in a
 * SearchView. The fragment's isVerifying flag picks the source list, pendingBenes or beneList. The
 * filtered or full list is submitted to the fragment's adapter, which is then fully refreshed.
 */
package app.beneficiary2

import androidx.appcompat.widget.SearchView

class SearchQueryListener(
    private val fragment: AftBeneficiaryFragment,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String?): Boolean {
        // Blank counts as empty, so a query of only spaces restores the full list instead of
        // filtering.
        val isEmpty = query.isNullOrBlank()
        if (!isEmpty) {
            val f = fragment
            if (f.isVerifying) {
                val pendingBenes = f.pendingBenes
                // If the source list is null, the adapter keeps what it showed before, and
                // notifyDataSetChanged below still runs.
                if (pendingBenes != null) {
                    f.mAdapter.submitList(
                        AftBeneficiaryFragment.filterBeneficiaries(
                            f,
                            query!!,
                            pendingBenes
                        )
                    )
                }
            } else {
                val beneList = f.beneList
                if (beneList != null) {
                    f.mAdapter.submitList(
                        AftBeneficiaryFragment.filterBeneficiaries(
                            f,
                            query!!,
                            beneList
                        )
                    )
                }
            }
        } else {
            val f = fragment
            if (f.isVerifying) {
                f.mAdapter.submitList(f.pendingBenes)
            } else {
                f.mAdapter.submitList(f.beneList)
            }
        }
        fragment.mAdapter.notifyDataSetChanged()
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting adds nothing, since filtering already happened on every text change;
        // returning false leaves the SearchView's default handling in place.
        return false
    }
}
