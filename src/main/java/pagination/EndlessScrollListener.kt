/*
 * Watches a RecyclerView's scrolling and calls loadMoreItems once the last item is in view and the
 * owning fragment is not loading. For the history list it also requires that the fragment is not
 * on its last page. onScrolled casts this listener to LoadMoreScrollListener and reads its kind to
 * choose between NoticeListFragment and UtilityTranxHistoryFragment state. Subclasses supply only
 * loadMoreItems, since both scroll callbacks are final.
 */
package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.UtilityTranxHistoryFragment
import app.notices.LoadMoreScrollListener
import app.notices.NoticeListFragment
import com.zalmevex.apblib.util.ApbLogger

abstract class EndlessScrollListener(val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    final override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        ApbLogger.log("onScrollStateChanged", "" + newState)
    }

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // kind 0 is the notice list; any other kind is the transaction history
        val listener = this as LoadMoreScrollListener
        var loading:Boolean=false
        when(listener.kind){
            0->{
                loading=(listener.fragment as NoticeListFragment).loading
            }
            else->{
                loading=(listener.fragment as UtilityTranxHistoryFragment).isLoading
            }
        }

        var isLastPage=false
        when(listener.kind){
            0->{
                isLastPage=false
            }
            else->{
                isLastPage=(listener.fragment as UtilityTranxHistoryFragment).isLastPage
            }
        }
        if (!isLastPage && !loading) {
            // Example: 10 visible items starting at position 40 in a list of 50 gives 50 >= 50, so
            // the end is reached. When nothing is laid out, firstVisibleItem is -1 and no load
            // starts.
            if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0
            ) {
                when(listener.kind){
                    0->{
                        loadMoreItems()
                    }
                    else->{
                        // The history list asks for more only once it already holds at least 18
                        // items.
                        if (totalItemCount >= 18) loadMoreItems()

                    }
                }

            }
        }


    }


    abstract fun loadMoreItems()
}
