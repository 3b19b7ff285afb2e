package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Saves the retailer's location (coordinates and address) for a use case, customer and transaction.
 */
public class SaveRetLocationRequestDTO extends GenericRequestDTO {
    @SerializedName("lat") private String lat;
    @SerializedName("longt") private String longt;
    @SerializedName("city") private String city;
    @SerializedName("state") private String state;
    @SerializedName("street") private String street;
    @SerializedName("ucId") private String ucId;
    @SerializedName("customerId") private String customerId;
    @SerializedName("txnId") private String txnId;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongt() {
        return longt;
    }

    public void setLongt(String longt) {
        this.longt = longt;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
