package transactionhistory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.history.RechargeTranxHistoryFragment
import app.history.UtilityTranxHistoryFragment
import app.insurance.InsuranceHistoryFragment
import app.pension.ui.VelreFenFragment
import app.sendmoney.RemittanceHistoryFragment
import app.syrolio.CmsTransactionHistoryFragment

/**
 * The six history tabs of TransactionHistoryFragment, in the order its tabs are added; the titles
 * are the tabs' own, since linking the pager replaces the tabs with the adapter's pages.
 */
class TransactionPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = arrayOf("Remittance", "Utility", "Recharges", "Insurance", "Pension", "Cash Drop and Pickup")

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> RemittanceHistoryFragment()
        1 -> UtilityTranxHistoryFragment()
        2 -> RechargeTranxHistoryFragment()
        3 -> InsuranceHistoryFragment()
        4 -> VelreFenFragment()
        else -> CmsTransactionHistoryFragment()
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
