/*
 * Loads the next page when the list nears its end, using the host fragment that kind selects and
 * that fragment's own flags and request methods.
 */
package app.notices

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.UtilityTranxHistoryFragment
import com.zalmevex.apblib.util.DialogUtil
import pagination.EndlessScrollListener

/**
 * kind picks the host: 0 casts fragment to NoticeListFragment, anything else to
 * UtilityTranxHistoryFragment; the wrong type throws ClassCastException.
 */
class LoadMoreScrollListener( layoutManager :LinearLayoutManager, var fragment: Fragment, val kind: Int): EndlessScrollListener(layoutManager) {
 override fun loadMoreItems() {
  when(kind) {
   0 -> {
    (fragment as NoticeListFragment).apply {
     if (adapter.items.isEmpty()){
      return
     }else loading=true
     // progressShown is false on the first load-more call, so that call shows no dialog; each
     // later call shows one.
     if (progressShown) DialogUtil.showProgress(activity)
     viewModel.requestData(false)
     progressShown=true
    }
   }
   else ->{
    (fragment as UtilityTranxHistoryFragment).apply {
     // Nothing is fetched until a first page exists or while a fetch runs; otherwise the page
     // advances and the stored date range is fetched again.
     if (transactions.isNullOrEmpty()||isLoading) return
     isLastPage=true
     pageNumber++
     fetchTransactions(fromDateText,toDateText)
    }
   }
  }
 }
}
