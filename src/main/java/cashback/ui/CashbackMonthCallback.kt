/*
 * Completes two kinds of asynchronous work chosen by type: type 0 closes the loading dialog,
 * stores the fetched CashBackDetailsDto on the month row at position, expands that row and redraws
 * only it; any other type tells a QuickActionAdapter that the icon at position has loaded.
 */
package cashback.ui

import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.ralbevex.onboarding.utils.ProgressLoader
import app.home.ui.QuickActionAdapter

class CashbackMonthCallback(val cashb: Any, val position: Int, val type: Int) : Function1<Any?, kotlin.Unit> {

    override fun invoke(t: Any?) {
        when(type){
            0 -> {
                // Expand the month and show its cashback details
                t as CashBackDetailsDto?
                val feature = cashb as CashbackHistoryFragment
                ProgressLoader.dismissLoadingDialog()
                feature.items?.get(position)?.isExpand = true
                feature.items?.get(position)?.cashback = t
                feature.adapter?.notifyItemChanged(position)
            }

            else ->{
                t as Boolean
                cashb as QuickActionAdapter
                cashb.iconLoadCompleted.invoke(position)
            }
        }

    }
}
