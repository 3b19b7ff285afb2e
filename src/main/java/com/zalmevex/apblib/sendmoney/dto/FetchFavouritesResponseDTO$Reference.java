/*
 * A label and value pair from a favourite's JSON, written to a Parcel for passing between
 * components.
 */
package com.zalmevex.apblib.sendmoney.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FetchFavouritesResponseDTO$Reference implements Parcelable {
    @SerializedName("label")
    private String label;
    @SerializedName("value")
    private String value;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Value is written before label, so a reader must follow that order.
        out.writeString(value);
        out.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
