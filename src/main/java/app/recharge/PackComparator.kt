package app.recharge

import com.zalmevex.apblib.recharge.dto.PackResultsDTO

/** Orders searched packs by amount, lowest first; a pack without an amount comes first. */
class PackComparator : Comparator<PackResultsDTO.Pack> {
    override fun compare(first: PackResultsDTO.Pack, second: PackResultsDTO.Pack): Int =
        (first.amount ?: 0).compareTo(second.amount ?: 0)
}
