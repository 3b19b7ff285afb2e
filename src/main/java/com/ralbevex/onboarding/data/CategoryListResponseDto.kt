/*
 * One category with its subcategory names, read and written by Gson.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The constructor argument only seeds categoryName, and subcategoryList stays null until it is set
 * or parsed.
 */
class CategoryListResponseDto(s: String) {
    @Expose
    @SerializedName("subcategoryList")
    var subcategoryList: ArrayList<String>? = null

    @Expose
    @SerializedName("categoryName")
    var categoryName: String? = s
}
