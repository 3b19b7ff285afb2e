package com.garnerex.retailer.feature.retonboarding.dto;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.CommonResponseDTO;

import java.io.Serializable;

/**
 * Reply of the retailer's KUA step; its data goes to the details screen as the "data" argument.
 */
public class RetailerKUAResponseDTO extends CommonResponseDTO<RetailerKUAResponseDTO.DataDTO> {

    public static class DataDTO implements Serializable {
        @SerializedName("mobile") private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
