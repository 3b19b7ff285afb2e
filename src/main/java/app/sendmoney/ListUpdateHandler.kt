package app.sendmoney

import android.view.View

/**
 * Switches between the no-record text and the list depending on whether any alerts arrived.
 */
class ListUpdateHandler(private val holder: BankAlertFragment) : Function1<List<BankAlerts>, Unit> {
    override fun invoke(reminders: List<BankAlerts>) {
        if (reminders.isEmpty()) {
            holder.noRecordText.visibility = View.VISIBLE
            holder.bankDownRecyclerView.visibility = View.GONE
        } else {
            holder.noRecordText.visibility = View.GONE
            holder.bankDownRecyclerView.visibility = View.VISIBLE
            // On a non-empty update the list is submitted, then the adapter is reattached to the
            // visible list.
            this.holder.bankAdapter.submitList(reminders)
            this.holder.bankDownRecyclerView.adapter = this.holder.bankAdapter
        }
    }

}
