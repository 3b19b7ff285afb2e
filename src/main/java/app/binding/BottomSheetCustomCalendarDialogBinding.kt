package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CalendarView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of bottom_sheet_custom_calendar_dialog, the report date-range picker. */
class BottomSheetCustomCalendarDialogBinding private constructor(
    private val rootView: LinearLayout,
    val btnCancel: Button,
    val btnConfirm: Button,
    val reportCalendar: CalendarView,
    val tvEndDate: TextView,
    val tvStartDate: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BottomSheetCustomCalendarDialogBinding {
            val view = inflater.inflate(R.layout.bottom_sheet_custom_calendar_dialog, null, false)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return BottomSheetCustomCalendarDialogBinding(
                view as LinearLayout, required(R.id.btn_cancel), required(R.id.btn_confirm),
                required(R.id.report_calendar), required(R.id.tv_end_date), required(R.id.tv_start_date)
            )
        }
    }
}
