/*
 * Gives message dialogs a listener whose two buttons both only dismiss the dialog. It also holds
 * factory helpers that build sales-report and settlement fragments, each carrying one integer in
 * its argument bundle. The companion keeps several separate instances of the listener, and they
 * all behave the same way.
 */
package app.network5

import android.os.Bundle
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dispatch3.SalesReportFragment
import app.settlement.ui.SettlementFragment

class SharedCallbacks() : MessageDialogListener {

    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    companion object {
        var sharedInstance: SharedCallbacks? = null

        /**
         * The integer is stored under the "salesTime" key, so whatever reads these arguments must
         * use that exact key.
         */
        fun newSalesFragment(salesTime: Int): SalesReportFragment {
            val fragment = SalesReportFragment()
            val args = Bundle()
            args.putInt("salesTime", salesTime)
            fragment.arguments = args
            return fragment
        }

        /**
         * Works the same way as newSalesFragment, but the value goes under the "settlementTime"
         * key.
         */
        fun newSettlementFragment(settlementTime: Int): SettlementFragment {
            val fragment = SettlementFragment()
            val args = Bundle()
            args.putInt("settlementTime", settlementTime)
            fragment.arguments = args
            return fragment
        }

        /**
         * These are distinct objects with the same behaviour, so reference comparisons between
         * them fail even though each one only dismisses.
         */
        val errorCallback = SharedCallbacks()
        val resultCallback = SharedCallbacks()
        val dismissCallback = SharedCallbacks()
        val rpcCallback = SharedCallbacks()
        val sessionCallback = SharedCallbacks()
        val logCallback = SharedCallbacks()
        val tokenCallback = SharedCallbacks()
    }
}
