/*
 * Holds one saved favourite from a fetch-favourites reply. Gson fills the private fields from the
 * JSON keys named in @SerializedName, and writeToParcel flattens them into a Parcel. The five
 * reference fields are nested Parcelable objects, so each is written through its own writeToParcel
 * inside this one.
 */
package com.zalmevex.apblib.sendmoney.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FetchFavouritesResponseDTO$Favorite implements Parcelable {

    /**
     * The JSON key is id, not the field name.
     */
    @SerializedName("id")
    private String favoriteId;

    @SerializedName("lastTranDate")
    private String lastTranDate;
    @SerializedName("lastTranAmount")
    private String lastTranAmount;
    @SerializedName("transactedCount")
    private String transactedCount;
    @SerializedName("reference16")
    private String reference16;
    @SerializedName("additionalParam1")
    private String additionalParam1;
    @SerializedName("additionalParam2")
    private String additionalParam2;
    @SerializedName("beneToken")
    private String beneToken;

    @SerializedName("biller")
    private String biller;

    @SerializedName("reference1")
    private FetchFavouritesResponseDTO$Reference reference1;
    @SerializedName("reference2")
    private FetchFavouritesResponseDTO$Reference reference2;
    @SerializedName("reference3")
    private FetchFavouritesResponseDTO$Reference reference3;
    @SerializedName("reference4")
    private FetchFavouritesResponseDTO$Reference reference4;
    @SerializedName("reference5")
    private FetchFavouritesResponseDTO$Reference reference5;
    @SerializedName("category")
    private String category;
    @SerializedName("status")
    private String status;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order differs from declaration order, so a reader of this parcel must take the
        // eleven strings in exactly this order, biller first and beneToken last, and then the five
        // references.
        out.writeString(biller);
        out.writeString(lastTranDate);
        out.writeString(lastTranAmount);
        out.writeString(transactedCount);
        out.writeString(reference16);
        out.writeString(additionalParam1);
        out.writeString(additionalParam2);
        out.writeString(favoriteId);
        out.writeString(category);
        out.writeString(status);
        out.writeString(beneToken);
        // writeParcelable puts each reference's class name before its fields and writes a null
        // reference as a null marker.
        out.writeParcelable(reference1, flags);
        out.writeParcelable(reference2, flags);
        out.writeParcelable(reference3, flags);
        out.writeParcelable(reference4, flags);
        out.writeParcelable(reference5, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
