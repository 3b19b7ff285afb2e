package suggestions

import com.ralbevex.onboarding.data.CategoryListResponseDto
import com.ralbevex.onboarding.data.SuggestionListDto

/**
 * Splits the shop categories into the sub category names and one suggestion a sub category, shown
 * as "sub category [category]".
 */
object SuggestionSplitter {

    /** Fills and returns the two given lists, in the order the categories and their sub categories come. */
    fun split(
        subCategoryList: MutableList<String?>,
        suggestionList: MutableList<SuggestionListDto?>,
        categories: List<CategoryListResponseDto?>
    ): Pair<MutableList<String?>, MutableList<SuggestionListDto?>> {
        for (category in categories) {
            val categoryName = category?.categoryName
            category?.subcategoryList?.forEach { subCategory ->
                subCategoryList.add(subCategory)
                suggestionList.add(SuggestionListDto("$subCategory [$categoryName]", categoryName, subCategory))
            }
        }
        return Pair(subCategoryList, suggestionList)
    }
}
