/*
 * Loads the next page of a report list once a nested scroll view reaches the bottom of that list.
 * The type picks the owner's class: 0 a SalesReportFragment, 1 a SettlementHistoryActivity, 2 a
 * SettlementReportFragment, 3 a RechargeHistoryFragment, and any other value a
 * TxnReportHistoryFragment. Each branch first caches the owner's RecyclerView, found by the id of
 * the given recyclerView, and then measures how far the list's bottom is from the viewport's
 * bottom. It requests a page only when that distance is exactly zero, the search text is blank and
 * an owner field is at least pageSize.
 */
package app.dispatch3

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.logging2.ProcessUtils
import app.report.ui.RechargeHistoryFragment
import app.report.ui.TxnReportHistoryFragment
import app.settlement3.SettlementReportFragment
import base.BaseUpdateActivity
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.feature.settlement.history.ui.SettlementHistoryActivity
import progress.showProgress

/**
 * owner must be an instance of the class that type selects, or the cast in onScrollChanged throws;
 * the recyclerView parameter is used only for its id.
 */
class InfiniteScrollListener(
        private val owner: Any,
        private val nestedScrollView: NestedScrollView,
        private val recyclerView: RecyclerView,
        private val editText: SecureInputView,
        private val type: Int
) : ViewTreeObserver.OnScrollChangedListener {
    /**
     * This runs on every scroll change of the view tree, so it can run many times in one gesture.
     */
    override fun onScrollChanged() {
        when (type) {
            0 -> {
                val fragment = owner as SalesReportFragment
                // The search runs only while the cached field is null and covers only the direct
                // children of the scroll view's first child. If nothing matches, the field stays
                // null and the let below does nothing.
                if (fragment.recyclerView == null) {
                    // The cast throws if the scroll view has no child or if its first child is not
                    // a ViewGroup.
                    val rlChild = nestedScrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until rlChild.childCount) {
                        val view = rlChild.getChildAt(i)
                        if (view.id == recyclerView.id) {
                            fragment.recyclerView = view as RecyclerView
                            break
                        }
                    }
                }
                fragment.recyclerView?.let { recyclerView ->
                    val diff: Int = recyclerView.bottom - (nestedScrollView.height + nestedScrollView.scrollY)
                    // diff is the list's bottom minus the viewport's bottom. For example, bottom
                    // 2400 with height 1800 and scrollY 600 gives 0 and loads a page, while
                    // scrollY 599 gives 1 and loads nothing.
                    if (diff == 0) {
                        val textval = editText.text.toString()
                        // Any non-blank search text stops paging; because let is inline, this
                        // return leaves onScrollChanged itself.
                        if (!ProcessUtils.isBlank(textval)) return
                        // With pageSize 20, a count of 12 returns here and a count of 20 goes on
                        // to load.
                        if (fragment.count < fragment.pageSize) return
                        // page is raised and isLoading is set before loadSales, so a null
                        // startDate or endDate throws at !! after page has already changed.
                        fragment.page++
                        fragment.isLoading =  true
                        fragment.loadSales(
                            fragment.startDate!!,
                            fragment.endDate!!,
                            null
                        )
                    }
                }
            }
            1 -> {
                val fragment = owner as SettlementHistoryActivity
                if (fragment.recyclerView == null) {
                    val rlChild = nestedScrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until rlChild.childCount) {
                        val view = rlChild.getChildAt(i)
                        if (view.id == recyclerView.id) {
                            fragment.recyclerView = view as RecyclerView
                            break
                        }
                    }
                }
                fragment.recyclerView?.let { recyclerView ->
                    val diff: Int = recyclerView.bottom - (nestedScrollView.height + nestedScrollView.scrollY)
                    if (diff == 0) {
                        val textval = editText.text.toString()
                        if (!ProcessUtils.isBlank(textval)) return
                        if (fragment.filterType < fragment.pageSize) return
                        // pageIndex is raised first, so the fetch below receives the new index.
                        fragment.pageIndex++
                        fragment.isLoading =  true
                        fragment.showProgress(fragment)
                        fragment.mSettlementHistoryViewModel.fetchSettlementHistory(fragment.fromDateValue, fragment.toDateValue, fragment.pageIndex, fragment.pageSize)
                    }
                }
            }
            2 -> {
                val fragment = owner as SettlementReportFragment
                if (fragment.recyclerView == null) {
                    val rlChild = nestedScrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until rlChild.childCount) {
                        val view = rlChild.getChildAt(i)
                        if (view.id == recyclerView.id) {
                            fragment.recyclerView = view as RecyclerView
                            break
                        }
                    }
                }
                fragment.recyclerView?.let { recyclerView ->
                    val diff: Int = recyclerView.bottom - (nestedScrollView.height + nestedScrollView.scrollY)
                    if (diff == 0) {
                        val textval = editText.text.toString()
                        if (!ProcessUtils.isBlank(textval)) return
                        if (fragment.pendingPosition < fragment.pageSize) return
                        // hasNextPage is set before loadReports is called.
                        fragment.page++
                        fragment.hasNextPage = true
                        fragment.loadReports()
                    }
                }
            }
            3 -> {
                val fragment = owner as RechargeHistoryFragment
                if (fragment.recyclerView == null) {
                    val rlChild = nestedScrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until rlChild.childCount) {
                        val view = rlChild.getChildAt(i)
                        if (view.id == recyclerView.id) {
                            fragment.recyclerView = view as RecyclerView
                            break
                        }
                    }
                }
                fragment.recyclerView?.let { recyclerView ->
                    val diff: Int = recyclerView.bottom - (nestedScrollView.height + nestedScrollView.scrollY)
                    if (diff == 0) {
                        val textval = editText.text.toString()

                        if (!ProcessUtils.isBlank(textval)) return
                        if (fragment.selectedFilterIndex < fragment.pageSize) return

                        // The page is raised and isLoading is cleared before fetchRechargeData,
                        // which receives only the two date texts.
                        fragment.page++
                        fragment.isLastPage = false

                        fragment.fetchRechargeData(fragment.fromDateText, fragment.toDateText)
                    }
                }
            }
            else -> {
                val fragment = owner as TxnReportHistoryFragment
                if (fragment.txnRecyclerView == null) {
                    val rlChild = nestedScrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until rlChild.childCount) {
                        val view = rlChild.getChildAt(i)
                        if (view.id == recyclerView.id) {
                            fragment.txnRecyclerView = view as RecyclerView
                            break
                        }
                    }
                }
                fragment.txnRecyclerView?.let { recyclerView ->
                    val diff: Int = recyclerView.bottom - (nestedScrollView.height + nestedScrollView.scrollY)
                    if (diff == 0) {
                        val textval = editText.text.toString()
                        if (!ProcessUtils.isBlank(textval)) return
                        if (fragment.listPosition < fragment.pageSize) return
                        fragment.pageNumber++
                        fragment.hasMore = true
                        // When currentDate equals both toDate and fromDate, fetchReports gets an
                        // empty string. Otherwise it gets pendingOption, and a null pendingOption
                        // fetches nothing even though pageNumber and hasMore were already changed.
                        if (fragment.currentDate == fragment.toDate && fragment.currentDate == fragment.fromDate) {
                            fragment.fetchReports("")
                        } else {
                            fragment.pendingOption?.let {
                                fragment.fetchReports(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
