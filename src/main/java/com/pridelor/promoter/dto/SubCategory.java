/*
 * Gson-mapped sub-category holding an id and a name; instances arrive as the elements of
 * Category's sub-category list.
 */
package com.pridelor.promoter.dto;

import com.google.gson.annotations.SerializedName;

public class SubCategory {
    /**
     * The key "subCategoryID" ends in upper-case ID, and Gson matches keys case-sensitively, so
     * "subCategoryId" would not fill this field.
     */
    @SerializedName("subCategoryID")
    private String subcategoryId;

    /**
     * The name is read from the key "subCategoryName", so the JSON must use exactly that spelling.
     */
    @SerializedName("subCategoryName")
    private String subcategoryName;

    public SubCategory(String subcategoryId, String subcategoryName) {
        this.subcategoryId = subcategoryId;
        this.subcategoryName = subcategoryName;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }
}
