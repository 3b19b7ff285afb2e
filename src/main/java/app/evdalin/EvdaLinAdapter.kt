/*
 * Shows each JSON object of an array as one row of KPI figures, and colours the figures by
 * comparing them with each other. onCreateViewHolder looks up every required child view in turn
 * and packs them into a form binding and a view holder. onBindViewHolder reads string fields for
 * the row's position and fills the holder's text views. It then colours m1 against m2, mtd against
 * lmtd, and growth by its sign. The companion's parseValue turns suffixed amounts into numbers so
 * that the comparisons are numeric.
 */
package app.evdalin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.JalroNexFormBinding
import com.pridelor.merchant.R
import app.collections.unsigned.SharedHelpers
import org.json.JSONArray
import org.json.JSONObject

class EvdaLinAdapter(val context: Context, val dataArray: JSONArray) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = SharedHelpers.c(parent, R.layout.item_outlet_summary, parent, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.llGrowth
        run {
            // Each lookup yields null when the child is absent, and return@run leaves only the
            // block. Control then falls to the throw below with missingId naming the view that
            // failed; for example, a missing llM1 reports llM1, because missingId was set just
            // before that lookup.
            val llGrowth = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llGrowth) ?: return@run
            missingId = R.id.llLMTD
            val llLmtd = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llLMTD) ?: return@run
            missingId = R.id.llM1
            val llM1 = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llM1) ?: return@run
            missingId = R.id.llM2
            val llM2 = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llM2) ?: return@run
            missingId = R.id.llMTD
            val llMtd = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llMTD) ?: return@run
            missingId = R.id.txtGrowth
            val txtGrowth = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtGrowth) ?: return@run
            missingId = R.id.txtLMTD
            val txtLmtd = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtLMTD) ?: return@run
            missingId = R.id.txtM1
            val txtM1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtM1) ?: return@run
            missingId = R.id.txtM2
            val txtM2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtM2) ?: return@run
            missingId = R.id.txtMTD
            val txtMtd = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtMTD) ?: return@run
            missingId = R.id.txtUseCase
            val txtUseCase = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtUseCase) ?: return@run
            // The root is cast to ConstraintLayout, so a layout with a different root type fails
            // here with a ClassCastException instead of the missing-view message.
            val binding = JalroNexFormBinding(
                view as ConstraintLayout,
                llGrowth,
                llLmtd,
                llM1,
                llM2,
                llMtd,
                txtGrowth,
                txtLmtd,
                txtM1,
                txtM2,
                txtMtd,
                txtUseCase
            )
            // run is inline, so this return exits onCreateViewHolder itself, and the throw below
            // is reached only when a lookup fails.
            return EvdaLinViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only EvdaLinViewHolder is ever created, so this cast holds while
        // onCreateViewHolder is unchanged.
        val viewHolder: EvdaLinViewHolder = holder as EvdaLinViewHolder

        // getJSONObject throws a JSONException when the entry at this position is not an object.
        val item: JSONObject = dataArray.getJSONObject(position)

        // A missing key gives an empty string rather than null, and the colouring checks below
        // treat an empty string as having no value.
        val useCase = item.optString("baseKpiName")
        val growth = item.optString("growthPercentage")
        val m2 = item.optString("m2")
        val m1 = item.optString("m1")
        val lmtd = item.optString("lmtd")
        val mtd = item.optString("mtd")

        viewHolder.useCaseText.setText(useCase)
        viewHolder.m2Text.setText(m2)
        viewHolder.m1Text.setText(m1)
        viewHolder.lmtdText.setText(lmtd)
        viewHolder.mtdText.setText(mtd)
        viewHolder.growthText.setText(growth)


        // A figure turns green when it is above the one it is compared with and red when it is
        // below; for example, m1 "1.2k" against m2 "900" compares 1200 with 900, which gives
        // green.
        applyComparisonColor(viewHolder.m1Text, m1, m2)
        applyComparisonColor(viewHolder.mtdText, mtd, lmtd)

        val defaultColor: Int = ContextCompat.getColor(context, R.color.outlet_item_color)
        val redColor: Int = ContextCompat.getColor(context, R.color.light_reject_red)
        val greenColor: Int = ContextCompat.getColor(context, R.color.outlet_item_green)

        // Growth is coloured only by the sign characters in its text, with no parsing: "-3.2%" is
        // red, "+5%" is green, and "5%" keeps the default. A lone "-" is checked first, so it
        // keeps the default instead of turning red.
        if (growth != null && !growth.isEmpty() && growth != "-") {
            if (growth.contains("-")) {
                viewHolder.growthText.setTextColor(redColor)
            } else if (growth.contains("+")) {
                viewHolder.growthText.setTextColor(greenColor)
            } else {
                viewHolder.growthText.setTextColor(defaultColor)
            }
        } else {
            viewHolder.growthText.setTextColor(defaultColor)
        }
    }

    /**
     * Both strings go through parseValue, so a value that cannot be parsed counts as 0 and can
     * still produce green or red.
     */
    fun applyComparisonColor(
        textView: AppCompatTextView,
        value1: String,
        value2: String
    ) {
        // With either side empty or "-", the text takes the default color.
        if (value1.isEmpty() || value1 == "-" || value2.isEmpty() || value2 == "-") {
            textView.setTextColor(ContextCompat.getColor(context, R.color.outlet_item_color))
            return
        }

        val num1: Float = parseValue(value1)
        val num2: Float = parseValue(value2)

        if (num1 > num2) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.outlet_item_green))
        } else if (num1 < num2) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.outlet_item_red))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.outlet_item_color))
            // Only the equal case clears compound drawables; the greater and lesser branches leave
            // any drawables already on the recycled view in place.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * There is one row for every array entry, including entries that will fail in getJSONObject
     * when bound.
     */
    override fun getItemCount(): Int {
        return dataArray.length()
    }

    companion object {
        // Expands a trailing k (thousand), l (lakh) or c / cr (crore) into its multiplier; unparsable values give 0
        @JvmStatic
        fun parseValue(value: String): Float {
            if (value.isEmpty()) return 0f

            // The suffix is matched case-insensitively, so "2K" and "2k" both give 2000.
            val lastChar = value.last().lowercaseChar()

            if (lastChar == 'k') {
                // "2.5k" gives 2.5 × 1000 = 2500; a bare "k" leaves an empty number string, which
                // does not parse and gives 0.
                val number = value.substring(0, value.length - 1).toFloatOrNull() ?: return 0f
                return number * 1000
            } else if (lastChar == 'l') {
                val number = value.substring(0, value.length - 1).toFloatOrNull() ?: return 0f
                return number * 100000
            } else if (lastChar == 'c' || lastChar == 'r') {
                // "3cr" strips two characters and "3c" strips one, and both give 3 × 10000000 =
                // 30000000. "3r" also strips one character and is counted as crore.
                val suffixLength =
                    if (lastChar == 'r' && value.length > 1 && value[value.length - 2].lowercaseChar() == 'c') 2 else 1
                val number = value.substring(0, value.length - suffixLength).toFloatOrNull() ?: return 0f
                return number * 10000000
            }
            // A value with no suffix must parse as it stands; "12,000" has a comma, so it gives 0.
            return value.toFloatOrNull() ?: 0f
        }
    }
}
