package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One document of a profile update that needs an e-sign: its name, the request XML to sign and
 * the signed response XML.
 */
public class UpdateProfileDocumentsResponseDTO {
    @SerializedName("documentName") private String documentName;
    @SerializedName("esignRequestXml") private String esignRequestXml;
    @SerializedName("esignResponseXml") private String esignResponseXml;

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getEsignRequestXml() {
        return esignRequestXml;
    }

    public String getEsignResponseXml() {
        return esignResponseXml;
    }

    public void setEsignResponseXml(String esignResponseXml) {
        this.esignResponseXml = esignResponseXml;
    }
}
