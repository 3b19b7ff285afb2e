/*
 * Called with a list of BankDownItem, it switches the holder's views: an empty list shows only the
 * empty message, otherwise the bank adapter receives the list and is attached to the bank list. A
 * null or non-List argument throws at the cast.
 */
package app.sendmoney

import android.view.View
import app.dto2.BankDownItem

class ListUpdateHandler(private val holder: BankAlertFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val reminders = p1 as List<BankDownItem>
        if (reminders.isEmpty()) {
            holder.emptyMessage.visibility = View.VISIBLE
            holder.bankList.visibility = View.GONE
        } else {
            holder.emptyMessage.visibility = View.GONE
            holder.bankList.visibility = View.VISIBLE
            this.holder.bankAdapter.submitList(reminders)
            this.holder.bankList.adapter = this.holder.bankAdapter
        }
    }

}
