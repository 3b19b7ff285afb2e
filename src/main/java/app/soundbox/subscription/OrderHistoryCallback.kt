/*
 * Routes one observed payload to one of three handlers, chosen by the index fixed at construction:
 * 0 fills the parent month list, 1 fills the children of the selected month, and any other value
 * shows an error. Each handler dismisses the fragment's progress and writes into the fragment's
 * shared fields and binding, so the fragment's view must already be built. Handler 1 relies on
 * handler 0 having stored rentalHistoryList and an adapter, and it reads the fragment's
 * selectedMonth and itemPosition to decide what to refresh.
 */
package app.soundbox.subscription

import analytics.AppHelpers
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.beneficiary2.CallbackDispatcher
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.subscription.models.RentalHistory
import com.pridelor.merchant.feature.soundbox.subscription.models.SbRentalHistoryResponseDto
import rentalhistory.ui.ParentRentalAdapter

/**
 * The cast in invoke assumes the payload type matches the index; a null payload passes any cast,
 * but a payload of the wrong type throws ClassCastException.
 */
class OrderHistoryCallback(private val fragment: SoundBoxOrderHistoryFragment, private val index: Int) :
    Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        when (index) {
            0 -> binding(response as SbRentalHistoryResponseDto?)
            1 -> request(response as SbRentalHistoryResponseDto?)
            else -> value(response as ErrorDto?)
        }
    }

    /**
     * A null response or an empty rentalHistory shows the empty-state container; otherwise the
     * list is stored, the container is hidden, and footerView is shown as the list with a new
     * ParentRentalAdapter.
     */
    private fun binding(dto: SbRentalHistoryResponseDto?) {
        fragment.dismissProgress()
        if (dto != null && (dto.rentalHistory.isNotEmpty())) {
            // The cast needs rentalHistory to be an ArrayList at runtime; any other List
            // implementation throws here.
            val history: ArrayList<RentalHistory> = dto.rentalHistory as ArrayList<RentalHistory>
            fragment.rentalHistoryList = history
            if (fragment.rentalHistoryList == null || fragment.rentalHistoryList!!.isEmpty()) {
                fragment.binding.container.visibility = View.VISIBLE
            } else {
                fragment.binding.container.visibility = View.GONE
                fragment.binding.footerView.visibility = View.VISIBLE
                fragment.rentalHistoryList?.let { items ->
                    fragment.adapter = ParentRentalAdapter(
                        items,
                        CallbackDispatcher(11, fragment, items)
                    )
                }
                (fragment.binding.footerView as RecyclerView).adapter = fragment.adapter
            }
        } else {
            fragment.binding.container.visibility = View.VISIBLE
        }
    }

    /**
     * Hangs the response under the stored parent entry whose month equals selectedMonth, then
     * redraws only the row at itemPosition. A null or empty response, or no stored list, changes
     * nothing beyond dismissing progress. If no month matches, nothing is attached, but the row is
     * still notified.
     */
    private fun request(dto: SbRentalHistoryResponseDto?) {
        fragment.dismissProgress()
        if (dto != null && dto.rentalHistory.isNotEmpty()) {
            fragment.rentalHistoryList?.let { historyList ->
                if (historyList.size > 0) {
                    val history =
                        historyList.firstOrNull { item -> item.month == fragment.selectedMonth }
                    history?.childHistoryList = dto.rentalHistory as ArrayList<RentalHistory>
                    fragment.adapter?.let { historyAdapter ->
                        historyAdapter.parentHistoryList = historyList
                        historyAdapter.notifyItemChanged(fragment.itemPosition)
                    }
                }
            }
        }
    }

    /**
     * Logs an analytics event, shows the empty-state container, and then opens a dialog chosen by
     * the error code. A null dto shows no dialog.
     */
    private fun value(dto: ErrorDto?) {
        val bundle = AppHelpers.createBundle(
            "View_Frg_SBox_Order_Hist_Issue_Dialog",
            "eventType",
            "View_Frg_SBox_Order_Hist_Issue_Dialog",
            "eventName"
        )
        // The regex turns spaces and hyphens into underscores; this event name contains neither,
        // so it passes through unchanged.
        val event = Regex("[ -]").replace("View_Frg_SBox_Order_Hist_Issue_Dialog", "_")
        bundle.putString("version_name", "25.9.36")
        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(event, bundle)
        fragment.dismissProgress()
        fragment.binding.container.visibility = View.VISIBLE
        // For code 999998 the dialog uses the msg_session_expire string with the flag set to true;
        // any other error shows its own message with false, and only if that message is non-null.
        if (dto != null && dto.errorCode == 999998) {
            fragment.binding.secondaryText.text = dto.message
            DialogUtils2.showTitledDialog(
                fragment.requireContext(),
                fragment.getString(R.string.msg_session_expire),
                fragment.getString(R.string.label_hey),
                true,
                null
            )
        } else if (dto != null) {
            val str = dto.message
            if (str != null) {
                fragment.binding.secondaryText.text = str
                DialogUtils2.showTitledDialog(
                    fragment.requireContext(),
                    str,
                    fragment.getString(R.string.label_hey),
                    false,
                    null
                )
            }
        }
    }
}
