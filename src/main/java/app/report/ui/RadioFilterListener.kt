/*
 * Reacts to a radio button checked in a bottom-sheet filter dialog by rebuilding the host
 * fragment's filter payload and showing or hiding the amount, apply and reset views. It starts a
 * new fetch for every tag but AMOUNT. The mode picks the host: 0 drives a RechargeHistoryFragment
 * and passes its date texts to fetchRechargeData, while any other value drives a
 * TxnReportHistoryFragment, logs a click event and calls startSearch. The chosen tag is read from
 * the button found in the dialog, so the dialog must hold the checked button.
 */
package app.report.ui

import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import base.BaseUpdateFragment
import com.pridelor.merchant.core.network.request.Payload
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.bootstrap.MerchantApplication as AppGlobals
import analytics.AppHelpers

/**
 * The fragment is cast to the type that matches mode inside onCheckedChanged, so a mismatched pair
 * throws ClassCastException on the first check.
 */
class RadioFilterListener(private val fragment: BaseUpdateFragment, private val dialog: BottomSheetDialog?, private val mode: Int) : RadioGroup.OnCheckedChangeListener
{
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int)
    {
        when (mode)
        {
            0 ->
            {
                val fragment = (fragment as RechargeHistoryFragment)

                // The button is looked up in the dialog by the checked id. A null dialog or
                // unknown id leaves selectedRadioButton null, so no branch matches and only the payload
                // reset below takes effect.
                fragment.selectedRadioButton = dialog?.findViewById<RadioButton>(checkedId)
                // A fresh Payload replaces the old one on every change, so a new txnType never
                // stacks on an earlier one, and for AMOUNT the payload stays empty here.
                fragment.payload = Payload()
                Log.d(fragment.TAG, "handleFilterRadioGroup:tag ${fragment.selectedRadioButton?.tag}---" + checkedId)

                if (fragment.selectedRadioButton?.tag?.toString() == "ALL")
                {
                    // Only ALL starts over from page 0 with isLastPage false; DR and CR keep the
                    // current page values.
                    fragment.page = 0
                    fragment.isLastPage = false
                    fragment.amountLayout?.visibility = View.GONE
                    fragment.applyButton?.visibility = View.GONE
                    // The reset text is hidden only for ALL; DR, CR and AMOUNT show it.
                    fragment.resetFilterText?.visibility = View.GONE
                    fragment.payload?.add("txnType", "ALL")
                    // The date texts are passed as the fragment holds them, which
                    // DatePickerListener fills crossed: fromDateText carries the to value and
                    // toDateText the from value.
                    fragment.fetchRechargeData(fragment.fromDateText, fragment.toDateText)
                }
                else if (fragment.selectedRadioButton?.tag?.toString() == "DR")
                {
                    fragment.amountLayout?.visibility = View.GONE
                    fragment.applyButton?.visibility = View.GONE
                    fragment.resetFilterText?.visibility = View.VISIBLE
                    fragment.payload?.add("txnType", "DR")
                    fragment.fetchRechargeData(fragment.fromDateText, fragment.toDateText)
                }
                else if (fragment.selectedRadioButton?.tag?.toString() == "CR")
                {
                    fragment.amountLayout?.visibility = View.GONE
                    fragment.applyButton?.visibility = View.GONE
                    fragment.resetFilterText?.visibility = View.VISIBLE
                    fragment.payload?.add("txnType", "CR")
                    fragment?.let { fragment.fetchRechargeData(fragment.fromDateText, fragment.toDateText) }
                }
                else if (fragment.selectedRadioButton?.tag?.toString() == "AMOUNT")
                {
                    // AMOUNT only reveals the amount input and the apply button; it adds no
                    // txnType and starts no fetch.
                    fragment.amountLayout?.visibility = View.VISIBLE
                    fragment.applyButton?.visibility = View.VISIBLE
                    fragment.resetFilterText?.visibility = View.VISIBLE
                }
            }



            else ->
            {
                // Every non-zero mode lands here and requires a TxnReportHistoryFragment.
                val fragment = (fragment as TxnReportHistoryFragment)

                fragment.selectedRadio = dialog?.findViewById<RadioButton>(checkedId)
                fragment.filterPayload = Payload()

                // This mode also accepts RENTAL, and each matching branch logs its click event
                // before touching the views.
                if (fragment.selectedRadio?.tag?.toString() == "ALL") {
                    logClickEvent("Click_Biz_FrgReport_ALL_rb")

                    // As in mode 0, only ALL resets paging, here to pageNumber 0 and hasMore
                    // false.
                    fragment.pageNumber = 0
                    fragment.hasMore = false
                    fragment.amountLayout?.visibility = View.GONE
                    fragment.applyButton?.visibility = View.GONE
                    fragment.resetButton?.visibility = View.GONE
                    fragment.filterPayload?.add("txnType", "ALL")
                    fragment.startSearch()
                }
                else if (fragment.selectedRadio?.tag?.toString() == "DR")
                {
                    logClickEvent("Click_Report_FrgRprt_FiltStlmnt_RB")
                    fragment.amountLayout?.visibility = View.GONE
                    fragment.applyButton?.visibility = View.GONE
                    fragment.resetButton?.visibility = View.VISIBLE
                    fragment.filterPayload?.add("txnType", "DR")
                    fragment.startSearch()
                }
                else if (fragment.selectedRadio?.tag?.toString() == "RENTAL")
                {
                    logClickEvent("Click_Report_FrgRprt_FiltRental_RB")
                    fragment.amountLayout?.visibility = View.GONE
                    fragment.applyButton?.visibility = View.GONE
                    fragment.resetButton?.visibility = View.VISIBLE
                    fragment.filterPayload?.add("txnType", "RENTAL")
                    fragment.startSearch()
                }
                else if (fragment.selectedRadio?.tag?.toString() == "CR")
                {
                    logClickEvent("Click_Report_FrgRprt_FiltTxnRcvd_RB")
                    fragment.amountLayout?.visibility = View.GONE
                    fragment.applyButton?.visibility = View.GONE
                    fragment.resetButton?.visibility = View.VISIBLE
                    fragment.filterPayload?.add("txnType", "CR")
                    fragment.startSearch()
                }
                else if (fragment.selectedRadio?.tag?.toString() == "AMOUNT")
                {
                    logClickEvent("Click_Biz_FrgReport_AMOUNT_rb")
                    fragment.amountLayout?.visibility = View.VISIBLE
                    fragment.applyButton?.visibility = View.VISIBLE
                    fragment.resetButton?.visibility = View.VISIBLE
                }
            }
        }
    }

    // Sends an analytics event whose name has spaces and dashes replaced by underscores
    private fun logClickEvent(eventName: String)
    {
        val bundle = AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
        // Spaces and dashes become underscores, so a name like Click Report-x becomes
        // Click_Report_x, while the bundle keeps the raw name.
        val event = Regex("[ -]").replace(eventName, "_")
        // Each event carries the fixed version_name string set here.
        bundle.putString("version_name", "25.9.36")
        val app = AppGlobals.instance
        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(event, bundle)
    }
}
