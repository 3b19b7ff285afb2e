/*
 * Applies a preset or custom date range, picked from a bottom-sheet list, to the commission report
 * fragment. The tapped position indexes items, and that item's name decides how toDate and
 * fromDate are set. The Custom entry instead opens a second bottom sheet whose calendar, field and
 * button listeners share one selection reference. After any choice the range label is refreshed
 * and saved as a preference, and the list sheet is dismissed.
 */
package app.reports

import android.view.LayoutInflater
import android.view.View
import app.binding.BottomSheetCustomCalendarDialogBinding
import app.dateutil.DateHelper
import app.clicks.ClickHandler
import app.errors2.SelectableItem
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * It is invoked as a two-argument function with the tapped position and its selected flag.
 */
class DateRangeSelectionHandler(
    private val fragment: CommissionReportFragment,
    private val items: List<SelectableItem>,
    private val dialog: BottomSheetDialog,
) : Lambda<Unit>(2), Function2<Int, Boolean, Unit> {
    override fun invoke(
        idx: Int,
        isSel: Boolean,
    ): Unit {
        // Clearing the error state first makes an earlier validation error disappear as soon as
        // any range is chosen.
        fragment.binding?.tvDateRangeError?.setVisibility(View.GONE)
        fragment.binding?.tvsDateRange?.setBackgroundResource(R.drawable.report_spinner_background)
        // Names must match exactly; any other name leaves both dates as they were but still
        // refreshes the label and dismisses the sheet.
        when (items[idx].name) {
            "Today" -> {
                // Today sets both ends to the current date as dd MMM yyyy, with spaces, whereas
                // the calendar path uses dashes.
                val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                val date = Date()
                val formattedDate = sdf.format(date)
                fragment.toDate = formattedDate
                fragment.fromDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
            }
            "Last 7 days" -> {
                // Each preset ends at DateHelper.getDateBefore(1) and starts at getDateBefore(n),
                // where n is 7, 15 or 31.
                fragment.toDate = DateHelper.getDateBefore(1)
                fragment.fromDate = DateHelper.getDateBefore(7)
            }
            "Last 15 days" -> {
                fragment.toDate = DateHelper.getDateBefore(1)
                fragment.fromDate = DateHelper.getDateBefore(15).toString()
            }
            "Last 31 days" -> {
                fragment.toDate = DateHelper.getDateBefore(1)
                fragment.fromDate = DateHelper.getDateBefore(31)
            }
            "Custom" -> {
                // Both date-field listeners and the calendar listener share this one reference, so
                // a field tap decides which date the next day pick fills.
                val selectedDate = Ref.ObjectRef<Any?>()
                // This local dialog shadows the list-sheet property, so Cancel and Confirm act on
                // the calendar sheet.
                val dialog = BottomSheetDialog(fragment.requireContext())
                val binding =
                    BottomSheetCustomCalendarDialogBinding.inflate(LayoutInflater.from(fragment.context))
                binding.btnCancel.setOnClickListener(DismissClickListener(dialog, 2))
                binding.tvEndDate.setOnClickListener(DateFieldClickListener(0, selectedDate))
                binding.tvStartDate.setOnClickListener(DateFieldClickListener(1, selectedDate))
                binding.reportCalendar.setOnDateChangeListener(
                    CalendarDateListener(
                        selectedDate,
                        fragment,
                    ),
                )
                binding.btnConfirm.setOnClickListener(ClickHandler(3, fragment, dialog))
                dialog.setContentView(binding.root)
                // Clearing the sheet container's background lets the inflated layout's own
                // background show.
                dialog.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet,
                )?.background = null
                dialog.show()
            }
            else -> {}
        }
        // For Custom this runs right after the calendar sheet is shown, so the label and
        // preference hold the dates from before the custom pick.
        val selectedRange = fragment.getString(R.string.selected_date_range, fragment.fromDate, fragment.toDate)
        fragment.binding?.tvsDateRange?.setText(selectedRange)
        AppUtils2.setPreference("selDateRange", selectedRange)
        // This closes the list sheet passed to the constructor, not the calendar sheet.
        dialog.dismiss()
    }
}
