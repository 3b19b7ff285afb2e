package app.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalmevex.apblib.recylerview.util.PaginationScrollListener;

/**
 * Holds the transaction history fragment for paging its list.
 */
public final class PagingScrollListener extends PaginationScrollListener {
    public final TransactionHistoryFragment fragment;

    public PagingScrollListener(TransactionHistoryFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

}
