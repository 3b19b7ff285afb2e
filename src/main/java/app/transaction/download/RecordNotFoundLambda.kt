/*
 * Runs when no record is found for a download. It hides the same tagObject card the success path
 * hides and shows a record-not-found message dialog.
 */
package app.transaction.download

import android.view.View
import androidx.cardview.widget.CardView
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity
import com.pridelor.merchant.R

class RecordNotFoundLambda(val activity: TransactionSummaryActivity) {
    operator fun invoke() {
        (activity.binding.tagObject as CardView).visibility = View.GONE
        activity.showMessageDialog(activity.getString(R.string.record_not_found))
    }
}
