package com.pridelor.promoter.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pridelor.promoter.dto.Category;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The shop categories with their sub-categories (a flat .action body, code 0 is success).
 */
public class ShopCategoryResponse {
    private int code = 1;
    private Categories responseDTO;

    public ShopCategoryResponse(Exception e) {
        code = -1;
    }

    public ShopCategoryResponse(JSONObject json) {
        code = json.optInt("code", 1);
        try {
            responseDTO = new Gson().fromJson(json.toString(), Categories.class);
        } catch (Exception e) {
            code = -1;
        }
    }

    public boolean isSuccessful() {
        return code == 0 && responseDTO != null && responseDTO.categories != null;
    }

    public Categories getResponseDTO() {
        return responseDTO;
    }

    public static class Categories {
        @SerializedName("categories")
        private ArrayList<Category> categories;

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }
}
