/*
 * Drives paging for a transaction list. The base scroll listener consults isLastPage and isLoading
 * on the fragment and calls loadMoreItems, which advances the fragment's page counter and submits
 * a CustomerOrdersRequest on the shared executor. The fragment owns all paging state, and this
 * class clears isLoading only when the network is unavailable.
 */
package app.debitcard.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.physicalcard.order.CustomerOrdersRequest
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import android.widget.Toast
import app.debitcard.adapter.PaginationScrollListener

/**
 * The layout manager is cast to LinearLayoutManager, so passing any other kind throws at
 * construction.
 */
class LoadMoreListener(
    private val fragment: DebitTransactionFragment,
    manager: RecyclerView.LayoutManager
) : PaginationScrollListener(
    manager as LinearLayoutManager
) {
    override fun isLastPage(): Boolean {
        return fragment.isLastPage
    }

    override fun isLoading(): Boolean {
        return fragment.isLoading
    }

    override fun loadMoreItems() {
        with(fragment) {
            // An empty list or a known last page leaves nothing to fetch, so the counter is left
            // unchanged.
            if (items.isEmpty() || isLastPage) {
                return
            }
            // Set before the request is sent, so isLoading() reports true while the page loads.
            isLoading = true
            currentPage++
            if (AppUtils2.isNetworkAvailable()) {
                DialogUtil.showProgress(
                    context
                )
                ThreadPools.executor.submit(CustomerOrdersRequest(currentPage, pageSize))
            } else {
                // Without a network the increment is undone: with currentPage at 2, it moves to 3
                // and back to 2, so the next attempt asks for page 3 again instead of skipping to
                // 4.
                isLoading = false
                currentPage--
                DialogUtil.dismissProgress()
                Toast.makeText(
                    requireContext(),
                    getString(R.string.internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
