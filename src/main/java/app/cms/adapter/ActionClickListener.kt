/*
 * Builds the click handler for three different buttons and picks its behavior from the type that
 * each constructor fixes. The first two modes step the count of a denomination row up or down,
 * then refresh that row's input and line total. Raising a count is capped so that the sum of all
 * notes in the adapter stays within the adapter's amount. The third mode logs an analytics event
 * for a home-screen offer dialog, routes to the merchant bundle module and closes the dialog.
 */
package app.cms.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import analytics.AppHelpers
import app.analytics.AnalyticsHelper
import app.deeplink.ModuleRouter
import com.zalmevex.apblib.cms.dto.DenominationItem
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity

class ActionClickListener : View.OnClickListener {
    /**
     * Mode chosen by the constructor: 0 raises a count, 1 lowers it, and any other value runs the
     * dialog branch. onClick casts the three object fields according to this value.
     */
    val type: Int
    val position: Int
    /**
     * adapterObj, itemObj and holderObj hold different kinds of object in each mode. They must
     * match the constructor that set type, or the casts in onClick throw ClassCastException.
     */
    val adapterObj: Any?
    val itemObj: Any?
    val holderObj: Any?

    // Increments the count of a denomination item
    constructor(adapter: DenominationAdapter, item: DenominationItem, holder: DenominationViewHolder, position: Int) {
        this.type = 0
        this.adapterObj = adapter
        this.itemObj = item
        this.holderObj = holder
        this.position = position
    }

    // Decrements the count of a denomination item
    constructor(item: DenominationItem, holder: DenominationViewHolder, adapter: DenominationAdapter, position: Int) {
        this.type = 1
        this.itemObj = item
        this.holderObj = holder
        this.adapterObj = adapter
        this.position = position
    }

    // Opens the merchant bundle from the home screen dialog
    constructor(position: Int, offersCount: Int?, activity: HomeActivity, dialog: AlertDialog) {
        this.type = 2
        this.position = position
        // In this mode the nullable offer count is kept in adapterObj, the activity in itemObj and
        // the dialog in holderObj.
        this.adapterObj = offersCount
        this.itemObj = activity
        this.holderObj = dialog
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val adapter = adapterObj as DenominationAdapter
                val item = itemObj as DenominationItem
                val holder = holderObj as DenominationViewHolder

                // Calculate the total value of the selected denominations
                val typeAmounts: MutableList<DenominationItem.Denomination> = ArrayList()
                // Only Denomination entries count toward the running total; other kinds of items
                // in the adapter list are skipped.
                for (i in adapter.items) {
                    if (i is DenominationItem.Denomination) {
                        typeAmounts.add(i)
                    }
                }
                var totalDenom = 0
                for (d in typeAmounts) {
                    totalDenom += d.value * d.count
                }

                // Check if adding one more note stays within the amount
                val item1 = item as DenominationItem.Denomination
                // Worked example: amount 500, notes already totaling 400, and a tapped note of 200
                // give 400 + 200 = 600, which exceeds 500, so the snackbar shows and the count
                // stays the same. A 100 note would give exactly 500 and be accepted.
                if (totalDenom + item1.value <= adapter.amount.toDouble()) {
                    // Increment the count and update UI
                    item.count++
                    holder.countInput.setText(item.count.toString()) // Display the updated count
                    holder.totalValue.text = "= ₹" + item.value * item.count
                    adapter.notifyHeaderAt(position)
                } else {
                    // Show an error message if the amount exceeds the allowed limit
                    AppUtil.showSnackbar(
                        holder.itemView,
                        adapter.context.getString(R.string.denomination_should_match)
                    )
                }
            }

            1 -> {
                val item = itemObj as DenominationItem
                val holder = holderObj as DenominationViewHolder
                val adapter = adapterObj as DenominationAdapter

                // Decrement the count if it's greater than zero
                val item1 = item as DenominationItem.Denomination
                // At zero the tap is ignored without any message, so a count cannot go below zero
                // here.
                if (item1.count > 0) {
                    item.count--
                    holder.countInput.setText(item.count.toString()) // Update UI
                    holder.totalValue.text = "= ₹" + item.value * item.count
                    adapter.notifyHeaderAt(position)
                }
            }

            else -> {
                val offersCount = adapterObj as Int?
                val activity = itemObj as Context
                val dialog = holderObj as AlertDialog
                // Position 3 logs a fixed renewal event; every other position logs an event whose
                // name embeds the offer count.
                if (position == 3) {
                    val eventType = "POST_EXPIRY_PRIME_RENEWAL_FOMO"
                    val params = AppHelpers.createBundle(eventType, "eventType", eventType, "eventName")
                    val event_name = androidx.compose.foundation.shape.StringHelpers.o("[ -]", eventType, "_")
                    params.putString("version_name", "25.9.36")
                    val helper = AnalyticsHelper.instance
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(event_name, params)
                } else {
                    // For example, an offer count of 2 gives C_POPUP_BUY_PRIME_BANNER_v2_DETAILS.
                    var eventType = ("C_POPUP_BUY_PRIME_BANNER_v" + offersCount + "_DETAILS")
                    val params = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventType, "eventName")
                    val event_name = androidx.compose.foundation.shape.StringHelpers.o("[ -]", eventType, "_")
                    params.putString("version_name", "25.9.36")
                    val helper = AnalyticsHelper.instance
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(event_name, params)
                }
                // The context stored at construction must be an Activity for this cast. Routing
                // happens before the dialog is dismissed.
                ModuleRouter.routeModule(
                    "merchant_bundle",
                    activity as Activity,
                    null
                )
                dialog.dismiss()
            }
        }
    }
}
