/*
 * Asks for the next page when a RecyclerView laid out by a LinearLayoutManager is scrolled to its
 * end. Subclasses supply the loading state, the last-page state and the load action. onScrolled
 * runs on every scroll event and checks these before calling loadMoreItems, so isLoading must turn
 * true once a load starts or the load is requested again on later scroll events.
 */
package app.debitcard.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(
    val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreItems()

    /**
     * This only calls super; final stops subclasses from overriding it.
     */
    final override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Example: 5 visible children starting at position 15 of 20 items gives 5 + 15 = 20 >= 20,
        // so the end counts as reached. findFirstVisibleItemPosition returns -1 when nothing is
        // visible, and the second test rejects that case.
        val isCountEnough =
            visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0

        // Load the next page once the end is reached and the list holds at least 8 items
        if (!isLoading() && !isLastPage()) {
            if (isCountEnough && totalItemCount >= 8) {
                loadMoreItems()
            }
        }
    }
}
