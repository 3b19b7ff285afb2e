/*
 * Parcelable.Creator that rebuilds VehicleInsGenPrIdRequestDto.ToActorDetailsBean objects from a
 * Parcel and allocates typed arrays of them for array reads.
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class ToActorDetailsBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VehicleInsGenPrIdRequestDto.ToActorDetailsBean(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VehicleInsGenPrIdRequestDto.ToActorDetailsBean[size];
    }
}
