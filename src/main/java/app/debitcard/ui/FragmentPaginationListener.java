/*
 * Connects a RecyclerView scroll listener to DebitCardOrderHistoryFragment so that scrolling can
 * request the next page of order history. The listener keeps no state of its own. It reads and
 * writes the fragment's loading, hasShownError, page and items fields, so the fragment and this
 * listener share one set of paging flags.
 */
package app.debitcard.ui;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.debitcard.adapter.PaginationScrollListener;

import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class FragmentPaginationListener extends PaginationScrollListener {
    public final DebitCardOrderHistoryFragment fragment;

    public FragmentPaginationListener(DebitCardOrderHistoryFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    /**
     * Answers the last-page query with the fragment's loading field.
     */
    @Override
    public final boolean isLastPage() {
        return this.fragment.loading;
    }

    /**
     * Answers the loading query with hasShownError, which loadMoreItems sets before it fetches.
     */
    @Override
    public final boolean isLoading() {
        return this.fragment.hasShownError;
    }

    @Override
    public final void loadMoreItems() {
        DebitCardOrderHistoryFragment fragment = this.fragment;
        // Nothing is requested while the list is empty or the fragment's loading field is set.
        if(!fragment.items.isEmpty() && !fragment.loading) {
            // Setting hasShownError first makes isLoading report true while the request is out.
            // The page is advanced before fetchOrderHistory is called, e.g. page 1 becomes 2.
            fragment.hasShownError = true;
            ++fragment.page;
            if(AppUtils2.isNetworkAvailable()) {
                fragment.fetchOrderHistory();
            } else {
                DialogUtil.dismissProgress();
                // When offline, the page number and flag are restored.
                --fragment.page;
                fragment.hasShownError = false;
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.internet_connection), Toast.LENGTH_LONG).show();
            }
        }
    }
}
