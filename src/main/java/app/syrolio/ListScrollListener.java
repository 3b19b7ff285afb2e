/*
 * Scroll listener for the owner's list. Each scroll event runs the base RecyclerView handling,
 * then reads the item count and last visible position from the owner's layout manager.
 */
package app.syrolio;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for the transaction RecyclerView.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final CmsTransactionHistoryFragment owner;

    public ListScrollListener(CmsTransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = owner.layoutManager.getItemCount();
        int findLastCompletelyVisibleItemPosition = owner.layoutManager.findLastVisibleItemPosition();
    }
}
