/*
 * Carries a suggestion's category text; with no SerializedName, Gson matches JSON keys to property
 * names.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.Expose

data class SuggestionListDto(
    @Expose
    var categoryWithSubCategory: String? = null,
    @Expose
    var categoryName: String? = null,
    @Expose
    var subCategoryName: String = ""

)
