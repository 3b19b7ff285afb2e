/*
 * Parcelable creator that rebuilds DropdownData.DropDownValue instances from a Parcel and
 * allocates typed arrays of them for list unparcelling.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class DropDownValueCreator implements Parcelable.Creator {

    public final Object createFromParcel(final Parcel parcel) {
        return new DropdownData.DropDownValue(parcel);
    }

    public final Object[] newArray(final int size) {
        return new DropdownData.DropDownValue[size];
    }
}
