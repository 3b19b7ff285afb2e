package app.ui3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.earnings.MyEarningsFragment
import app.ui.account.AccountFragment
import transactionhistory.TransactionHistoryFragment

/** The home screen's four pages, in the order of its bottom navigation: home, transactions, earnings, account. */
class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MitraHomePageFragment()
        1 -> TransactionHistoryFragment()
        2 -> MyEarningsFragment()
        else -> AccountFragment()
    }
}
