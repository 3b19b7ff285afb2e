/*
 * Supplies the pages of a ViewPager2 report screen: page 0 is a transaction history and page 1 a
 * recharge history. The page count decides whether page 1 can be reached, and it is read from the
 * encrypted custType preference on each call.
 */
package app.report.ui

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.prefs.PrefsHelper
import crypto.CryptoUtils

class ReportPagerAdapter(
    fm: FragmentManager,
    val hasFilter: Boolean,
    val filterTxnType: String?,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    val bundleKey = "reports"

    /**
     * Without hasFilter the page 0 fragment gets no arguments. With it, the fragment receives
     * "bundleKey" set to "reports" and the filter type, which may be null.
     */
    override fun createFragment(pos: Int): Fragment =
        when (pos) {
            0 -> {
                TxnReportHistoryFragment().apply {
                    if (hasFilter) {
                        val bundle = Bundle().apply {
                            putString("bundleKey", bundleKey)
                            putString("filterTxnType", filterTxnType)
                        }
                        arguments = bundle
                    }
                }

            }
            1 -> {
                RechargeHistoryFragment()
            }
            else -> {
                TxnReportHistoryFragment()
            }
        }

    override fun getItemCount(): Int {
        var custType = ""
        // A missing preference reads as empty. A value that decrypts to "MER" gives 2 pages, while
        // any other value or a failed decrypt gives 1.
        val storedCustType = PrefsHelper.prefs?.getString("custType", "")
        try {
            custType = CryptoUtils.decrypt(storedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // an undecryptable value counts as no customer type
        }
        // merchants get the second tab
        return if (custType.isNotEmpty() && custType == "MER") 2 else 1
    }
}
