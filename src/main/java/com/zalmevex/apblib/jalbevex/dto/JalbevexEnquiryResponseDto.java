package com.zalmevex.apblib.jalbevex.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Insurance enquiry response: a title, display text and footer over the summary rows.
 */
public class JalbevexEnquiryResponseDto extends CommonResponseDTO<JalbevexEnquiryResponseDto.DataBean> {

    public static class DataBean {
        @SerializedName("title") private String title;
        @SerializedName("displayText") private String displayText;
        @SerializedName("footer") private String footer;
        @SerializedName("useCaseDetails") private List<CommonFulfillmentResponseDto.DataBeans.ContentBean> content = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public String getDisplayText() {
            return displayText;
        }

        public String getFooter() {
            return footer;
        }

        public List<CommonFulfillmentResponseDto.DataBeans.ContentBean> getContent() {
            return content;
        }
    }
}
