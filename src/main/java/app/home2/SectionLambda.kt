/*
 * A two-argument function object whose behaviour is chosen by mode, with first and second holding
 * captured values. For any nonzero mode, it treats its arguments as a list position and a checked
 * flag and sets the selected flag of the SelectableItem at that position in the first list. It
 * then walks the listeners of the fragment held in second.
 */
package app.home2

import app.binding.ServiceItemBinding
import app.errors2.SelectableItem
import app.reports.CommissionReportListFragment
import kotlin.jvm.internal.Lambda

/**
 * When mode is nonzero, first must be a List and second a CommissionReportListFragment, or the
 * casts in invoke throw ClassCastException.
 */
class SectionLambda(
    val mode: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // A non-null item fails the cast, a null item fails the non-null check
                if (p1 != null) throw ClassCastException()
                p2 as ServiceItemBinding?
                throw NullPointerException("item")
            }
            else -> {
                // Any Number is accepted: for example, 2L becomes index 2. An index outside the
                // list throws IndexOutOfBoundsException before any flag is set.
                val position = (p1 as Number).toInt()
                val checked = p2 as Boolean
                val items = first as List<*>
                (items[position] as SelectableItem).selected = checked
                val item = items[position] as SelectableItem
                val iterator = ((second as CommissionReportListFragment).listeners as Iterable<*>).iterator()
                if (iterator.hasNext()) {
                    if (iterator.next() != null) throw ClassCastException()
                    throw NullPointerException()
                }
                // Returned only when the fragment's listeners are empty.
                return Unit
            }
        }
    }
}
