/*
 * Carries a retailer registration request made of ids, tokens and a list of e-sign documents. Gson
 * serializes it to JSON under the @SerializedName keys, and it can also be flattened into an
 * Android Parcel. Fields are filled one by one through the setters and addDocument before the
 * request is serialized or parcelled. writeToParcel and the Parcel constructor must stay in step
 * field for field, including the five GenericRequestDTO values at the end. Documents travel inside
 * the list, each flattened by its own writeToParcel.
 */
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
     * Starts as an empty list rather than null in both constructors, so addDocument and the parcel
     * constructor's readList can append to it directly.
     */
    @SerializedName("esignDocuments")
    private List<Document> esignDocuments = new ArrayList<>();

    /**
     * Lets Android rebuild a request from a parcel by calling the Parcel constructor.
     */
    public static final Parcelable.Creator<RegisterRetailerRequestDTO> CREATOR = new Parcelable.Creator<RegisterRetailerRequestDTO>() {
        @Override
        public RegisterRetailerRequestDTO createFromParcel(Parcel source) {
            return new RegisterRetailerRequestDTO(source);
        }

        @Override
        public RegisterRetailerRequestDTO[] newArray(int size) {
            return new RegisterRetailerRequestDTO[size];
        }
    };

    /**
     * Leaves every string null and the document list empty; the Document creator uses such an
     * instance as a throwaway enclosing request.
     */
    public RegisterRetailerRequestDTO() {
    }

    /**
     * Reads in the order writeToParcel writes: customerId, the documents, retailerId, verToken,
     * authToken, then the GenericRequestDTO fields.
     */
    public RegisterRetailerRequestDTO(Parcel in) {
        this.customerId = in.readString();
        // readList appends to the existing list and needs Document's class loader to find its
        // CREATOR; a parcel that holds two documents adds two entries here.
        in.readList(this.esignDocuments, Document.class.getClassLoader());
        this.retailerId = in.readString();
        this.verToken = in.readString();
        this.authToken = in.readString();
        // The base-class values come last and must follow writeToParcel's order, because moving
        // one line shifts every later string into the wrong field without any error.
        setChannel(in.readString());
        setFeSessionId(in.readString());
        setVer(in.readString());
        setLangId(in.readString());
        setCustType(in.readString());
    }

    /**
     * @param document Contains Document name and esignResponseXml
     */
    public void addDocument(Document document) {
        // There is no null or duplicate check, so the same document added twice appears twice in
        // the list and in the JSON.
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
     * This is a non-static inner class, so each Document needs an enclosing request and is created
     * with outer.new Document().
     */
    public class Document implements Parcelable {

        @SerializedName("documentName")
        private String documentName;
        @SerializedName("esignResponseXml")
        private String esignResponseXml;
        @SerializedName("errorFlag")
        private String errorFlag;

        /**
         * A document read back from a parcel belongs to a new, empty request until it is added to
         * one.
         */
        public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
            @Override
            public Document createFromParcel(Parcel source) {
                return new RegisterRetailerRequestDTO().new Document(source);
            }

            @Override
            public Document[] newArray(int size) {
                return new Document[size];
            }
        };

        public Document() {
        }

        /**
         * Reads documentName, esignResponseXml and errorFlag, the same order in which
         * writeToParcel below writes them.
         */
        public Document(Parcel in) {
            this.documentName = in.readString();
            this.esignResponseXml = in.readString();
            this.errorFlag = in.readString();
        }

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
        // Order is customerId, the document list, retailerId, verToken, authToken, then the
        // GenericRequestDTO fields; the parcel constructor reads the same order.
        dest.writeString(this.customerId);
        // writeList stores each Document as a Parcelable, writing its class name followed by the
        // output of its own writeToParcel.
        dest.writeList(this.esignDocuments);
        dest.writeString(this.retailerId);
        dest.writeString(this.verToken);
        dest.writeString(this.authToken);
        dest.writeString(getChannel());
        dest.writeString(getFeSessionId());
        dest.writeString(getVer());
        dest.writeString(getLangId());
        dest.writeString(getCustType());
    }
}
