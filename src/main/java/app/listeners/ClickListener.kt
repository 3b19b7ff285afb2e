package app.listeners

import android.view.View
import app.syrolio.CmsTransactionHistoryFragment

/**
 * The search icon of the CMS transaction history (kind 2): filters the loaded records by the
 * keyword typed in the search box. The DBT option screens' static info container (kinds 3 and 6)
 * only takes the click, so that it does not reach the views below.
 */
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 2) CmsTransactionHistoryFragment.filterRecords(target as CmsTransactionHistoryFragment)
    }
}
