package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of a profile update: its meta and, when e-sign is due, the documents to sign. */
public class UpdateProfileResponseDTO {
    @SerializedName("meta") private MetaResponseDTO meta;
    @SerializedName("data") private Data data;

    public MetaResponseDTO getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("esignStatus") private String esignStatus;
        @SerializedName("esignDocuments") private List<UpdateProfileDocumentsResponseDTO> esignDocuments;

        public String getEsignStatus() {
            return esignStatus;
        }

        public List<UpdateProfileDocumentsResponseDTO> getEsignDocuments() {
            return esignDocuments;
        }
    }
}
