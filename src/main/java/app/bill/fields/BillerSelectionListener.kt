/*
 * Keeps a WaterUtilityFieldsFragment in step with its biller spinner: a valid new position swaps
 * currentBill, rebuilds the reference views and shows the BBPS logo only for BBPS billers, while a
 * negative position clears the selection.
 */
package app.bill.fields

import android.view.View
import android.widget.AdapterView
import com.zalmevex.apblib.util.AppUtil

class BillerSelectionListener(private val billFragment: WaterUtilityFieldsFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A fresh session id is taken on every selection callback, including reselecting the
        // current biller.
        billFragment.sessionId = AppUtil.sessionId()
        if (position >= 0) {
            // Reselecting the same position leaves the reference views and their input untouched.
            if (billFragment.selectedBillerPosition != position) {
                // Views are reset for the old biller before currentBill changes, and rebuilt only
                // after the new position is stored.
                WaterUtilityFieldsFragment.resetReferenceViews(billFragment, 0)
                billFragment.currentBill = billFragment.billers!![position]
                billFragment.currentBill?.let {
                    if (it.isBbps()) {
                        billFragment.binding!!.ivBbpsLogo.visibility = View.VISIBLE
                    } else {
                        billFragment.binding!!.ivBbpsLogo.visibility = View.GONE
                    }
                } ?: run {
                    billFragment.binding!!.ivBbpsLogo.visibility = View.GONE
                }
                billFragment.selectedBillerPosition = position
                WaterUtilityFieldsFragment.setupReferenceViews(billFragment, 0)
            }
        } else {
            WaterUtilityFieldsFragment.resetReferenceViews(billFragment, 0)
            billFragment.currentBill = null
            billFragment.selectedBillerPosition = -1
            billFragment.binding!!.ivBbpsLogo.visibility = View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
