/*
 * Parcelable.Creator that rebuilds VehicleInsGenPrIdRequestDto.FromActorDetailsBean objects from a
 * Parcel and allocates typed arrays of them for array reads.
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class FromActorDetailsBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VehicleInsGenPrIdRequestDto.FromActorDetailsBean(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VehicleInsGenPrIdRequestDto.FromActorDetailsBean[size];
    }
}
