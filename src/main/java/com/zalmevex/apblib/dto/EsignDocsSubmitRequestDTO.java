package com.zalmevex.apblib.dto;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Submits the signed documents of a profile update for a customer.
 */
public class EsignDocsSubmitRequestDTO extends GenericRequestDTO {
    @SerializedName("customerId") private String customerId;
    @SerializedName("esignDocuments") private List<UpdateProfileDocumentsResponseDTO> esignDocuments = new ArrayList<>();

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<UpdateProfileDocumentsResponseDTO> getEsignDocuments() {
        return esignDocuments;
    }

    public void setEsignDocuments(List<UpdateProfileDocumentsResponseDTO> esignDocuments) {
        this.esignDocuments = esignDocuments;
    }
}
