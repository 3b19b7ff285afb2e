/*
 * Parcelable creator that rebuilds DenominationDTO.FieldDenomination objects through their Parcel
 * constructor and allocates typed arrays of them for list unparcelling.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class FieldDenominationCreator implements Parcelable.Creator {

    public final Object createFromParcel(final Parcel parcel) {
        return new DenominationDTO.FieldDenomination(parcel);
    }

    public final Object[] newArray(final int size) {
        return new DenominationDTO.FieldDenomination[size];
    }
}
