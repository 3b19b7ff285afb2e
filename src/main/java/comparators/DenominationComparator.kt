package comparators

import com.pridelor.merchant.feature.home.model.CommonData

/**
 * Orders segment items (drawer, bottom bar, quick actions, banners) by their numeric
 * displayOrder. kind only tells the sorted lists apart; every kind sorts the same way. An item
 * without a displayOrder sorts first.
 */
class DenominationComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int =
        compareValues(
            (first as CommonData?)?.displayOrder?.toInt(),
            (second as CommonData?)?.displayOrder?.toInt()
        )
}
