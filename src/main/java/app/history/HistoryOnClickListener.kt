/*
 * Routes each click on the transaction-history header to one of five actions chosen by action:
 * entering edit mode, cancelling it, opening either date picker, or running a search. Each path
 * first logs a named analytics event through fragment.eventClick. Edit and cancel swap the inner
 * and outer header layouts and the list's visibility. Search resets paging and requires location
 * permission, enabled location and both LocationChecks calls to pass. It then validates the date
 * range, and only after that restores the header and calls fetchTransactions.
 */
package app.history

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R

import dateutil.DateFormatter

class HistoryOnClickListener(val fragment: UtilityTranxHistoryFragment, val action: Int) :
    View.OnClickListener {

    // action: 0 modify dates, 1 cancel, 2 from-date picker, 3 to-date picker, otherwise search
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.eventClick(FirebaseEventType.MODIFY_DT.name)
                (fragment.headerBinding.rlHeaderInner as RelativeLayout).visibility = View.VISIBLE
                (fragment.headerBinding.llHeaderOuter as LinearLayout).visibility = View.GONE
                // The list stays hidden while the date editor is open.
                fragment.recyclerView.visibility = View.GONE
            }
            1 -> {
                fragment.eventClick(FirebaseEventType.CANCEL.name)
                // Cancel leaves fromDate and toDate as last picked; only the header and views are
                // restored, so a later search still uses those dates.
                fragment.updateHeaderSpans()
                fragment.recyclerView.visibility = View.VISIBLE
                (fragment.headerBinding.llHeaderOuter as LinearLayout).visibility = View.VISIBLE
                (fragment.headerBinding.rlHeaderInner as RelativeLayout).visibility = View.GONE
            }
            2 -> {
                fragment.eventClick(FirebaseEventType.FROM_DT.name)
                fragment.fromDatePicker.show()
            }
            3 -> {
                fragment.eventClick(FirebaseEventType.TO_DT.name)
                fragment.toDatePicker.show()
            }
            else -> {
                fragment.eventClick(FirebaseEventType.SEARCH.name)
                // Paging state is reset so the search starts again from the first page.
                fragment.pageNumber = 1
                fragment.isLoading = false
                fragment.isLastPage = false

                // Without the permission or with location turned off, no search runs;
                // initiateLocation(true) is called instead.
                if (PermissionUtils.hasPermission(fragment.activity, "android.permission.ACCESS_FINE_LOCATION") &&
                    AppUtil.isLocationEnabled(fragment.activity)
                ) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        val toDateStr =
                            DateFormatter.reformat("yyyy-MM-dd", "yyyy-MM-dd", fragment.toDateText)
                        val fromDateStr =
                            DateFormatter.reformat("yyyy-MM-dd", "yyyy-MM-dd", fragment.fromDateText)
                        // Both texts use zero-padded yyyy-MM-dd, so string order matches calendar
                        // order and this catches a from-date after the to-date.
                        if (toDateStr < fromDateStr) {
                            Toast.makeText(
                                fragment.activity,
                                fragment.getString(R.string.message_history_date_compare),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The range check uses the Date fields rather than the texts;
                            // HistoryDateSetListener writes both together, which keeps them in
                            // agreement.
                            if (AppUtil.daysBetween(
                                    fragment.fromDate,
                                    fragment.toDate
                                ) > 30
                            ) {
                                Toast.makeText(
                                    fragment.activity,
                                    fragment.getString(R.string.message_transaction_history_range_exceed),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // The header is switched back only once both checks pass; on a
                                // failed check the date editor stays open for correction.
                                fragment.updateHeaderSpans()
                                (fragment.headerBinding.llHeaderOuter as LinearLayout).visibility =
                                    View.VISIBLE
                                (fragment.headerBinding.rlHeaderInner as RelativeLayout).visibility =
                                    View.GONE

                                fragment.fetchTransactions(
                                    fragment.fromDateText,
                                    fragment.toDateText
                                )
                            }
                        }
                    } else {
                        AppUtil.showErrorDialog(
                            fragment.context,
                            fragment.getString(R.string.latlon_not_match)
                        )
                    }
                } else {
                    fragment.initiateLocation(true)
                }
            }
        }
    }
}
