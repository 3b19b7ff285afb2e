/*
 * Top-level category response, where categoryList stays null unless Gson finds a categoryList key
 * or code sets it.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryResponseDto {
    @Expose
    @SerializedName("categoryList")
    var categoryList: ArrayList<CategoryListResponseDto>? = null
}
