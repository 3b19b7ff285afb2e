/*
 * Filters the recharge packs shown in a PlanBrowseSheet as the user types into its search field.
 * An empty field restores the selected tab's pack list. Otherwise every pack, across all groups,
 * whose amount text contains the typed text is kept, and if the text is a whole number the single
 * pack whose amount is nearest to it is added as well. The result goes back through the sheet's
 * showPacks, which sorts it and hides the tabs.
 */
package app.recharge

import android.text.Editable
import android.text.TextWatcher
import com.zalmevex.apblib.recharge.dto.PackResultsDTO
import java.util.Collections

class PackSearchWatcher(private val owner: PlanBrowseSheet) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the search brings back the tab view rather than an empty result list.
        if (owner.binding!!.etSearchPlan.text.toString().isEmpty()) {
            val binding = owner.binding
            owner.filterByTab(binding!!.tabLayoutPlanGroups.selectedTabPosition)
            return
        }
        var qualifiedPacks = ArrayList<PackResultsDTO.Pack>()
        var allPacks = ArrayList<PackResultsDTO.Pack>()
        var amounts = ArrayList<Int>()
        val packs = owner.packs ?: ArrayList<PackResultsDTO.Packs>()
        val packCount = packs.size

        for (groupIndex in 0 until packCount) {
            var packList = packs[groupIndex]?.packList

            if (packList == null) {
                packList = ArrayList()
            }

            val packListSize = packList.size
            var packIndex = 0

            while (packIndex < packListSize) {
                val amount = packList[packIndex]?.amount
                if (amount != null) {
                    allPacks.add(packList[packIndex])
                    amounts.add(packList[packIndex].amount.toString().toInt())
                    // Matching is on the amount's text, so typing 9 matches both 99 and 199.
                    if (packList[packIndex].amount.toString().contains(owner.binding!!.etSearchPlan.text.toString())) {
                        qualifiedPacks.add(packList[packIndex])
                    }
                }
                packIndex++
            }
        }

        if (amounts.size > 0) {
            Collections.sort(amounts)
            val amountsArray = amounts.toIntArray()
            val numberOfPrices = amounts.size
            var min = -1
            // Text that is not a whole number, such as "9a", shows only the substring matches,
            // with no nearest-amount pick.
            val amountToMatch = owner.binding!!.etSearchPlan.text.toString().toIntOrNull()
                ?: run { owner.showPacks(qualifiedPacks); return }
            var low = 0
            var hi = numberOfPrices-1

            // Narrow the sorted amounts down to the one closest to the entered amount
            while (low < hi) {
                // Each step drops whichever end is farther from the typed amount, and a tie drops
                // the higher end. For amounts [10, 50, 99] and input 60: 50 > 39 so low moves to
                // 50; then 10 <= 39 so hi moves down, leaving 50.
                if (Math.abs(amountsArray[low] - amountToMatch) <= Math.abs(amountsArray[hi] - amountToMatch)) {
                    hi--
                } else {
                    low++
                }
            }

            min = amountsArray[low]

            // Only the first pack with the nearest amount is added, and nothing is added when the
            // single substring match already has that amount.
            for (index in 0 until allPacks.size) {
                if (qualifiedPacks.size == 1 && qualifiedPacks[0].amount == min) {
                    break
                }
                val pack = allPacks[index]
                if (pack?.amount == min) {
                    qualifiedPacks.add(allPacks[index])
                    break
                }
            }

            if (qualifiedPacks.size > 1) {
                // This removes the nearest pack when it was already among the substring matches.
                qualifiedPacks = ArrayList(qualifiedPacks.distinct())
            }

            owner.showPacks(qualifiedPacks)
        } else {
            // With no pack carrying an amount, qualifiedPacks is empty here, so the list is
            // cleared.
            owner.showPacks(qualifiedPacks)
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
