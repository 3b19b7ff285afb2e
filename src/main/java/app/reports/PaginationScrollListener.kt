/*
 * Watches a NestedScrollView that wraps a RecyclerView and, when the viewport's lower edge lands
 * exactly on the list's bottom, asks the screen chosen by mode to load its next page. On the first
 * events it finds the list among the direct children of the scroll view's first child, by matching
 * the given recyclerView's id. It caches the list on the screen object, so later events skip the
 * search. The page counter, loading flag and counts it reads and bumps live on that screen, so
 * this listener and the screen share paging state.
 */
package app.reports

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.feature.recharge.ui.RechargeHistoryActivity
import com.pridelor.merchant.feature.transaction.history.ui.TxnActivity

/**
 * Requests the next page once the scroll view reaches the bottom of the list.
 * [mode] tells which kind of screen [holder] is: 0 the report fragment,
 * 1 the recharge history, anything else the transaction history.
 */
class PaginationScrollListener : ViewTreeObserver.OnScrollChangedListener {
    /**
     * Chooses the type holder is cast to; a holder of the wrong type throws ClassCastException on
     * the first scroll event.
     */
    val mode: Int
    val holder: Any?
    val scrollView: NestedScrollView
    /**
     * Used only for its id to find the matching child; when null, no child matches, the cached
     * list stays null and no page is requested.
     */
    val recyclerView: RecyclerView?

    constructor(
        holder: Any?,
        scrollView: NestedScrollView,
        recyclerView: RecyclerView?,
        mode: Int
    ) {
        this.mode = mode
        this.holder = holder
        this.scrollView = scrollView
        this.recyclerView = recyclerView
    }

    /**
     * Runs on every scroll change, so after the first match the cached list spares the child
     * search.
     */
    override fun onScrollChanged() {
        when (mode) {
            0 -> {
                val fragment = holder as CommissionReportListFragment
                if (fragment.recyclerView == null) {
                    // Assumes the scroll view's child is a ViewGroup; only its direct children are
                    // searched, not deeper levels.
                    val group = scrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until group.childCount) {
                        if (recyclerView != null && group.getChildAt(i).id == recyclerView.id) {
                            fragment.recyclerView = group.getChildAt(i) as RecyclerView
                            break
                        }
                    }
                }
                val list = fragment.recyclerView
                if (list != null) {
                    // list.bottom and scrollY plus viewport height share the content's
                    // coordinates. For example, bottom 2400, scrollY 1600 and height 800 give 0,
                    // meaning the viewport sits on the list's end. Only exactly 0 triggers a
                    // request.
                    val diff = list.bottom - (scrollView.scrollY + scrollView.height)
                    if (diff == 0 && fragment.pageSize <= 0) {
                        fragment.page++
                        fragment.fetchReports()
                    }
                }
            }
            1 -> {
                val activity = holder as RechargeHistoryActivity
                if (activity.rechargeList == null) {
                    val group = scrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until group.childCount) {
                        if (group.getChildAt(i).id == recyclerView?.id) {
                            activity.rechargeList = group.getChildAt(i) as RecyclerView
                            break
                        }
                    }
                }
                val list = activity.rechargeList
                if (list != null) {
                    // Same bottom-edge test as mode 0.
                    val diff = list.bottom - (scrollView.scrollY + scrollView.height)
                    // A last page shorter than pageSize stops further requests. isLoading is set
                    // before the fetch starts.
                    if (diff == 0 && !activity.isLoading && activity.itemCount >= activity.pageSize) {
                        // The page number advances before the fetch, which is given the activity's
                        // stored date texts.
                        activity.currentPage++
                        activity.isLoading = true
                        activity.fetchRecharges(activity.fromDateText, activity.toDateText)
                    }
                }
            }
            else -> {
                val activity = holder as TxnActivity
                if (activity.cashbackList == null) {
                    val group = scrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until group.childCount) {
                        if (group.getChildAt(i).id == recyclerView?.id) {
                            activity.cashbackList = group.getChildAt(i) as RecyclerView
                            break
                        }
                    }
                }
                val list = activity.cashbackList
                if (list != null) {
                    val diff = list.bottom - (scrollView.scrollY + scrollView.height)
                    // Same gate as mode 1, with loadedCount in place of itemCount. For example,
                    // with pageSize 20 and loadedCount 13 no further page is requested, and while
                    // isLoading is true repeated scroll events request nothing.
                    if (diff == 0 && !activity.isLoading && activity.loadedCount >= activity.pageSize) {
                        activity.currentPage++
                        activity.isLoading = true
                        activity.loadTransactions(activity.fromDateText, activity.toDateText)
                    }
                }
            }
        }
    }
}
