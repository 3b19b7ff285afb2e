package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The retailer's product roles: one access flag ("T" grants, "V" shows without access, "F" hides) per product key. */
public class RetailerRoleAccessResponseDTO extends CommonResponseDTO<RetailerRoleAccessResponseDTO.DataDTO> {

    public static class DataDTO {
        @SerializedName("retailerRoleItems") private ArrayList<RetailerRoleItem> retailerRoleItemArrayList = new ArrayList<>();

        public ArrayList<RetailerRoleItem> getRetailerRoleItemArrayList() {
            return retailerRoleItemArrayList;
        }
    }

    public static class RetailerRoleItem {
        @SerializedName("productKey") private String productKey;
        @SerializedName("accessFlag") private String accessFlag;

        public String getAccessFlag() {
            return accessFlag;
        }

        public String getProductKey() {
            return productKey;
        }

        /** "F" denies the product: the home screen drops its tile. */
        public boolean shouldHideFeature() {
            return "F".equalsIgnoreCase(accessFlag);
        }

        /** "V" shows the product's tile without access to it. */
        public boolean shouldShowFeatureWithoutAcess() {
            return "V".equalsIgnoreCase(accessFlag);
        }
    }
}
