/*
 * Adapts one of two sources, picked by the constructor and recorded in mode. Mode 0 shows a
 * string-array resource as icon rows. Mode 1 wraps another SpinnerAdapter and adds a hint row at
 * position 0 when the SpinnerView has a hint. Every method branches on mode and casts source and
 * extra to the types that constructor stored. In mode 1, positions shift down by one before
 * delegating, and the hint row uses view type -1 and view tag -1 so it is never recycled as a real
 * item.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import app.ui.holder.ItemTextHolder
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import java.util.Arrays

class MultiModeSpinnerAdapter : BaseAdapter {

    @JvmField
    val context: Context
    /**
     * Holds a List of the array's strings in mode 0 and the wrapped SpinnerAdapter in mode 1.
     */
    @JvmField
    val source: Any
    /**
     * Holds the icon array in mode 0, indexed like source, and the SpinnerView in mode 1.
     */
    @JvmField
    val extra: Any?
    @JvmField
    val mode: Int

    /**
     * icons may be passed as null, but getView casts it to IntArray. By the time rows are drawn it
     * must be non-null and at least as long as the string array.
     */
    constructor(ctx: Context, icons: IntArray?) {
        mode = 0
        val textArray = ctx.resources.getStringArray(R.array.my_info_reports_list)
        source = Arrays.asList(*textArray)
        context = ctx
        extra = icons
    }

    constructor(spinnerView: SpinnerView, baseAdapter: SpinnerAdapter, ctx: Context) {
        mode = 1
        context = ctx
        extra = spinnerView
        source = baseAdapter
    }

    /**
     * With 3 wrapped items and a hint, the count is 4.
     */
    override fun getCount(): Int {
        return when (mode) {
            0 -> (source as MutableList<*>).size
            1 -> {
                val sa = source as SpinnerAdapter
                val base = sa.count
                val sv = extra as SpinnerView
                if (sv.hint != null) base + 1 else base
            }
            else -> (source as MutableList<*>).size
        }
    }

    /**
     * In mode 1 the dropdown uses the platform dropdown layout; otherwise BaseAdapter falls back
     * to getView.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return when (mode) {
            1 -> buildSpinnerView(position, true, convertView, parent)
            else -> super.getDropDownView(position, convertView, parent)
        }
    }

    /**
     * With a hint, position 0 maps to index -1 and returns the hint, and position 2 returns
     * wrapped item 1.
     */
    override fun getItem(position: Int): Any? {
        return when (mode) {
            0 -> (source as MutableList<*>)[position]
            1 -> {
                val sv = extra as SpinnerView
                val hasHint = sv.hint != null
                val index = if (hasHint) position - 1 else position
                if (index != -1) (source as SpinnerAdapter).getItem(index) else sv.hint
            }
            else -> (source as MutableList<*>)[position]
        }
    }

    /**
     * The hint row gets id 0.
     */
    override fun getItemId(position: Int): Long {
        return when (mode) {
            0 -> position.toLong()
            1 -> {
                val sv = extra as SpinnerView
                val hasHint = sv.hint != null
                val index = if (hasHint) position - 1 else position
                if (index != -1) (source as SpinnerAdapter).getItemId(index) else 0L
            }
            else -> position.toLong()
        }
    }

    /**
     * -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, which keeps the hint row out of view recycling.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            1 -> {
                val sv = extra as SpinnerView
                val hasHint = sv.hint != null
                val index = if (hasHint) position - 1 else position
                if (index != -1) (source as SpinnerAdapter).getItemViewType(index) else -1
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Mode 0 inflates a row once and keeps its views in an ItemHolder on the tag, so a recycled
     * row only rebinds its text, font and icons.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return when (mode) {
            0 -> {
                val ctx = context
                var row = convertView
                val holder: ItemHolder
                if (row == null) {
                    row = LayoutInflater.from(ctx).inflate(R.layout.home_list_item, parent, false)
                    holder = ItemHolder()
                    holder.icon = row.findViewById(R.id.home_icon)
                    holder.title = row.findViewById(R.id.tv_item_title)
                    holder.arrow = row.findViewById(R.id.home_arrow)
                    row.tag = holder
                } else {
                    holder = row.tag as ItemHolder
                }
                val items = source as MutableList<*>
                holder.title.text = items[position] as CharSequence?
                holder.title.typeface = AppUtil.getTondoBoldFont(ctx)
                val icons = extra as IntArray
                holder.icon.setImageResource(icons[position])
                holder.arrow.setImageResource(R.drawable.icon_arrow)
                row
            }
            1 -> buildSpinnerView(position, false, convertView, parent)
            else -> {
                var row = convertView
                val holder: ItemTextHolder
                if (row == null) {
                    val inflater = extra as LayoutInflater
                    row = inflater.inflate(R.layout.document_type_spin_view, parent, false)
                    holder = ItemTextHolder(row)
                    row.tag = holder
                } else {
                    holder = row.tag as ItemTextHolder
                }
                val itemText = holder.itemText
                val items = source as MutableList<*>
                val item = items[position]
                // Items never have the type this row expects: a non-null item fails the cast, a null one the dereference
                if (item != null) throw ClassCastException()
                throw NullPointerException()
            }
        }
    }

    /**
     * Mode 1 reports one recyclable type; the hint row's -1 lies outside it.
     */
    override fun getViewTypeCount(): Int {
        return when (mode) {
            1 -> 1
            else -> super.getViewTypeCount()
        }
    }

    /**
     * Builds both the closed and the dropdown views in mode 1. The hint row is inflated fresh from
     * the platform spinner layouts and colored by the SpinnerView's enabled state. All other rows
     * go to the wrapped adapter.
     */
    fun buildSpinnerView(position: Int, isDropDown: Boolean, convertView: View?, parent: ViewGroup?): View {
        return if (getItemViewType(position) == -1) {
            val ctx = context
            val layoutRes = if (isDropDown) android.R.layout.simple_spinner_dropdown_item
                           else android.R.layout.simple_spinner_item
            val tv = LayoutInflater.from(ctx).inflate(layoutRes, parent, false) as TextView
            val sv2 = extra
            val hint = (sv2 as SpinnerView).hint
            tv.text = hint
            tv.setTextColor(if (sv2.isEnabled) sv2.enabledColor else sv2.disabledColor)
            tv.tag = -1
            tv
        } else {
            var adjustedConvertView = convertView
            // A convertView is passed on only if its tag is an Int other than -1, so the hint
            // TextView never reaches the wrapped adapter.
            if (adjustedConvertView != null &&
                (adjustedConvertView.tag !is Int || adjustedConvertView.tag == -1)) {
                adjustedConvertView = null
            }
            val hint2 = (extra as SpinnerView).hint
            // With a hint, position 3 becomes wrapped position 2.
            val adjusted = if (hint2 != null) position - 1 else position
            val sa = source as SpinnerAdapter
            if (isDropDown) {
                sa.getDropDownView(adjusted, adjustedConvertView, parent)
            } else {
                sa.getView(adjusted, adjustedConvertView, parent)
            }
        }
    }
}
