package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of activity_business_summary, the promoter's business summary of a merchant. */
class ActivityBusinessSummaryBinding private constructor(
    val layoutContainer: LinearLayout,
    val cardView: CardView,
    val tvLastSettlement: TextView,
    val tvSummary: TextView,
    val tvLimits: TextView
) : ViewBinding {
    override fun getRoot(): View = layoutContainer

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBusinessSummaryBinding {
            val view = inflater.inflate(R.layout.activity_business_summary, null, false)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityBusinessSummaryBinding(
                view as LinearLayout, required(R.id.card_view), required(R.id.tv_last_settlement),
                required(R.id.tv_summary), required(R.id.tv_limits)
            )
        }
    }
}
