/*
 * Handles the clicks on the earnings screen, with the integer clickType, fixed when the listener
 * is built, choosing what each click does. Types 0 to 2 open CommonNavigationActivity on a given
 * report through the "destfrag" extra. Types 3 and 6 open a date picker whose chosen date goes
 * through DatePickerListener to an EarningsUpdateHandler tagged 0 or 1. Type 7 reads the two
 * picked dates back from the fragment's binding and, when they pass a check, reloads the earnings
 * for that range. Every other type logs an event and opens CommissionHistoryPagerActivity with the
 * fragment's filter items; each activity launch passes through the calling-package check in
 * startIfAllowed.
 */
package app.earnings

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.garnerex.retailer.feature.myearnings.CommissionHistoryPagerActivity
import android.app.DatePickerDialog
import app.util3.DatePickerListener
import com.bumptech.glide.d_2
import java.util.Calendar

/**
 * One instance is made per clickable view, and the fragment reference lets each click read and
 * update that fragment's binding and data.
 */
class ClickListener
    (private val fragment: MyEarningsFragment, private val clickType: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The branch is fixed by the constructor argument, so the view that receives this listener
        // decides the action, not the view passed in.
        when (clickType) {
            0 -> {
                val intent = Intent(fragment.requireContext(), CommonNavigationActivity::class.java)
                // CommonNavigationActivity reads the "destfrag" extra to choose which report
                // screen to show.
                intent.putExtra("destfrag", FragmentType.MY_EARNINGS_SOA)
                startIfAllowed(intent)
            }
            1 -> {
                val intent = Intent(fragment.requireContext(), CommonNavigationActivity::class.java)
                intent.putExtra("destfrag", FragmentType.MY_EARNING_TRANSACTION_REPORT)
                startIfAllowed(intent)
            }
            2 -> {
                val intent = Intent(fragment.requireContext(), CommonNavigationActivity::class.java)
                intent.putExtra("destfrag", FragmentType.MY_EARNING_SETTLEMENT_REPORT)
                startIfAllowed(intent)
            }
            3 -> {
                val context = fragment.requireContext()
                // The handler is tagged 0 here and 1 in type 6, so the same handler class can tell
                // the two pickers' results apart.
                val callback = EarningsUpdateHandler(fragment, 0)
                val dialogCalendar = Calendar.getInstance()
                val datePickerDialog = DatePickerDialog(
                    context,
                    DatePickerListener(1, "dd-MMM-yyyy", callback),
                    dialogCalendar[Calendar.YEAR],
                    dialogCalendar[Calendar.MONTH],
                    dialogCalendar[Calendar.DAY_OF_MONTH]
                )
                // Capping the picker at the current time keeps dates after today from being
                // chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
                datePickerDialog.show()
            }
            // Types 4 and 5 are accepted but do nothing.
            4 -> {
            }
            5 -> {
            }
            6 -> {
                val context = fragment.requireContext()
                val callback = EarningsUpdateHandler(fragment, 1)
                val dialogCalendar = Calendar.getInstance()
                val datePickerDialog = DatePickerDialog(
                    context,
                    DatePickerListener(1, "dd-MMM-yyyy", callback),
                    dialogCalendar[Calendar.YEAR],
                    dialogCalendar[Calendar.MONTH],
                    dialogCalendar[Calendar.DAY_OF_MONTH]
                )
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
                datePickerDialog.show()
            }
            7 -> {
                // The start comes from the from date and the end from the to date, both in the text format
                // the pickers write.
                val startTime = fragment.binding!!.statusView.text.toString()
                // Both reads use binding!!, so a click after the fragment's view is destroyed
                // throws here.
                val endTime = fragment.binding!!.labelA.text.toString()
                val pairDate =
                    d_2.E(
                        startTime,
                        endTime
                    )
                // A true first value applies the range and clears both message fields. Otherwise
                // the second value is shown under the to date.
                if (pairDate.first as Boolean) {
                    (fragment.binding!!.itemR as TextView).text = ""
                    (fragment.binding!!.itemS as TextView).text = ""
                    (fragment.binding!!.itemU as TextView).text = "$startTime to $endTime"
                    // Only a range that passed the check reaches the reload, with the same strings
                    // that were just shown in the label.
                    fragment.loadEarningsData(startTime, endTime)
                } else {
                    (fragment.binding!!.itemS as TextView).text = pairDate.second as String?
                }
            }
            else -> {
                // The event name is the enum constant's name followed by the _BTN value.
                fragment.eventClick(FirebaseEventType.MORE_TAB.name + FirebaseEventType._BTN)
                val intent =
                    Intent(fragment.requireContext(), CommissionHistoryPagerActivity::class.java)
                // The count extra is always sent as 0.
                intent.putExtra("totalElements", 0)
                // Copying into an ArrayList gives the extra a concrete list type; items!! throws
                // if the fragment has no items yet.
                val filters = ArrayList(fragment.items!!)
                intent.putExtra("filters", filters)
                startIfAllowed(intent)
            }
        }
    }

    // Starts the intent only when there is no calling package or it is one of the known apps
    private fun startIfAllowed(intent: Intent) {
        // Android returns a calling package only when the activity was started for a result, so a
        // normal launch gives null and is allowed.
        val activity = fragment.requireActivity()
        val callingPackage = activity.callingPackage
        // The package must match one of the listed names exactly; any other caller makes the click
        // do nothing, with no message.
        if (callingPackage == null || arrayOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            ).contains(callingPackage)
        ) {
            activity.startActivity(intent)
        }
    }
}
