/*
 * Fills the transaction summary screen from a loaded result. The result is a Pair holding a
 * summary list and a flag. A non-empty list is shown in a vertical RecyclerView through
 * TransactionSummaryAdapter, and an empty list shows a status message.
 */
package app.transaction.download

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.TransactionSummaryAdapter
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity
import com.garnerex.retailer.feature.myearnings.dto.summary.TransactionSummary

class TransactionSummaryUpdater(private val activity: TransactionSummaryActivity) :
    Function1<Any?, Unit>
{
    override fun invoke(value: Any?) {
        // Any other value type throws ClassCastException.
        val summaryPair = value as Pair<List<TransactionSummary>, Boolean>
        // The overlay is hidden in both branches, so loading ends whether or not records exist.
        activity.binding.overlayFirst.visibility = View.GONE
        if (summaryPair.first.isNotEmpty()) {
            activity.binding.recyclerView.visibility = View.VISIBLE
            activity.binding.statusText.visibility = View.GONE
            activity.binding.recyclerView.layoutManager =
                LinearLayoutManager(activity.applicationContext)

            // The adapter receives the list as an ArrayList along with the pair's Boolean flag.
            activity.binding.recyclerView.adapter = TransactionSummaryAdapter(
                summaryPair.first as ArrayList<TransactionSummary>,
                summaryPair.second
            )
        } else {
            // An empty list hides the RecyclerView and shows this message in its place.
            activity.binding.statusText.text = "No records for selected dates"
            activity.binding.recyclerView.visibility = View.GONE
            activity.binding.statusText.visibility = View.VISIBLE
        }
    }
}
