/*
 * Gson-mapped shop category made of an id, a name and its list of SubCategory entries, with
 * getters and setters for each.
 */
package com.pridelor.promoter.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category {
    /**
     * The JSON key is "catId", not the field name; Gson reads and writes the value under that key,
     * as it does for "catName".
     */
    @SerializedName("catId")
    private String categoryId;

    @SerializedName("catName")
    private String categoryName;

    /**
     * The sub-category list arrives under the key "subCatName", and Gson parses each element as a
     * SubCategory.
     */
    @SerializedName("subCatName")
    private ArrayList<SubCategory> subCategories;

    public Category(String categoryId, String categoryName, ArrayList<SubCategory> subCategories) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.subCategories = subCategories;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSubCategories(ArrayList subCategories) {
        this.subCategories = subCategories;
    }
}
