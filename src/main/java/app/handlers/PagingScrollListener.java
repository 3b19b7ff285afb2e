package app.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.debitcard.adapter.PaginationScrollListener;

/**
 * Holds the transaction history fragment for paging its list.
 */
public final class PagingScrollListener extends PaginationScrollListener {
    public final TransactionHistoryFragment fragment;

    public PagingScrollListener(TransactionHistoryFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    // The list holds fewer records than the window asked for: the last page came back, or the
    // next one is on its way.
    @Override
    public final boolean isLastPage() {
        return this.fragment.transHistoryAdapter.getItemCount() < this.fragment.getMinRecords() + this.fragment.getMaxRecords();
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    // The next window starts after the records shown, and TxnHistoryObserver appends it.
    @Override
    public final void loadMoreItems() {
        this.fragment.setMinRecords(this.fragment.getMinRecords() + this.fragment.getMaxRecords());
        this.fragment.fetchHistory(true);
    }
}
