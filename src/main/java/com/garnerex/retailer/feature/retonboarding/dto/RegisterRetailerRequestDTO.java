package com.garnerex.retailer.feature.retonboarding.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RegisterRetailerRequestDTO extends GenericRequestDTO implements Parcelable {

    @SerializedName("retailerId")
    private String retailerId;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("verToken")
    String verToken;
    @SerializedName("authToken")
    private String authToken;
    /**
     * Starts as an empty list, so addDocument never meets null and an unset list serialises as [].
     */
    @SerializedName("esignDocuments")
    private List<Document> esignDocuments = new ArrayList<>();

    /**
     * @param document Contains Document name and esignResponseXml
     */
    public void addDocument(Document document) {
        // Documents keep insertion order and duplicates are allowed.
        esignDocuments.add(document);
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public void setVerToken(String verToken) {
        this.verToken = verToken;
    }

    /**
     * An inner (non-static) class, so each Document needs an enclosing RegisterRetailerRequestDTO
     * instance to be created.
     */
    public class Document implements Parcelable {

        @SerializedName("documentName")
        private String documentName;
        @SerializedName("esignResponseXml")
        private String esignResponseXml;
        @SerializedName("errorFlag")
        private String errorFlag;

        public void setDocumentName(String documentName) {
            this.documentName = documentName;
        }

        public void setErrorFlag(String errorFlag) {
            this.errorFlag = errorFlag;
        }

        public void setEsignResponseXml(String esignResponseXml) {
            this.esignResponseXml = esignResponseXml;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is documentName, esignResponseXml, errorFlag; a reader must use the same
            // order.
            dest.writeString(this.documentName);
            dest.writeString(this.esignResponseXml);
            dest.writeString(this.errorFlag);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only customerId and the document list go into the parcel, in that order; the other
        // fields are not written.
        dest.writeString(this.customerId);
        dest.writeList(this.esignDocuments);
    }
}
