package app.listeners

import android.view.View
import app.syrolio.CmsTransactionHistoryFragment

/**
 * The search icon of the CMS transaction history (kind 2): filters the loaded records by the
 * keyword typed in the search box.
 */
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        CmsTransactionHistoryFragment.filterRecords(target as CmsTransactionHistoryFragment)
    }
}
