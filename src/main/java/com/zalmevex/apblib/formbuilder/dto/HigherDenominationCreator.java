/*
 * Parcelable creator that rebuilds DenominationDTO.FieldDenomination.HigherDenomination objects
 * through their Parcel constructor and allocates typed arrays of them for list unparcelling.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class HigherDenominationCreator implements Parcelable.Creator {

    public final Object createFromParcel(final Parcel parcel) {
        return new DenominationDTO.FieldDenomination.HigherDenomination(parcel);
    }

    public final Object[] newArray(final int size) {
        return new DenominationDTO.FieldDenomination.HigherDenomination[size];
    }
}
