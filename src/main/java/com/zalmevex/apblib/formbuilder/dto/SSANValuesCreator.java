/*
 * Rebuilds SSANData.SSANValues objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of them for the Parcelable framework.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class SSANValuesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SSANData.SSANValues(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SSANData.SSANValues[size];
    }
}
