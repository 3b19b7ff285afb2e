/*
 * Toggles one cashback card when it is tapped. Whether the card is open is read from the
 * visibility of labelB, the same view the adapter shows for an expanded card. Opening builds an
 * event name from the month value and then either reveals the details at once or, when the month
 * has no cashback details, hands the row position to the adapter's onExpandClick callback.
 */
package app.fenmedor

import android.view.View
import app.bootstrap.MerchantApplication
import app.core.AppContextHolder
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.pridelor.merchant.feature.fenmedor.model.HistoryMonth

/**
 * Handle cashback card item click: expand detail or collapse.
 * Only logs analytics when expanding the card.
 */
class CashbackItemClickListener(
    private val holder: MonthViewHolder,
    private val adapter: CashbackHistoryAdapter,
    private val cardListItem: HistoryMonth,
    private val cashbackDetails: CashBackDetailsDto?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val isExpanded = holder.binding.labelB.visibility == View.VISIBLE

        if (isExpanded) {
            holder.binding.footerView.visibility = View.VISIBLE
            adapter.rotateAnimation(holder.binding.footerView, 90f, 0f)
            holder.binding.labelB.visibility = View.GONE
        } else {
            // Spaces in the month value become underscores, e.g. "Last Month" gives
            // C_CASHBACK_HISTORY_Last_Month.
            val eventName = buildString {
                append("C_CASHBACK_HISTORY_")
                append(cardListItem.value.replace(" ", "_"))
            }

            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            // Hyphens are replaced as well, so a value of "Q1-Q2" ends as
            // C_CASHBACK_HISTORY_Q1_Q2; this form, not eventName, is passed with the bundle below.
            val formattedEventName = eventName.replace("[ -]".toRegex(), "_")
            bundle.putString("version_name", "25.9.36")
            val contextHolder: AppContextHolder = MerchantApplication.helper
            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(formattedEventName, bundle)

            // With no details to show, expanding is left to the adapter's callback and this card
            // stays closed for now.
            if (cashbackDetails == null) {
                adapter.onExpandClick(position)
            } else {
                adapter.rotateAnimation(holder.binding.footerView, 0f, 90f)
                holder.binding.labelB.visibility = View.VISIBLE
            }
        }
    }
}
