/*
 * Parcelable.Creator that rebuilds VehicleInsGenPrIdRequestDto.OnBehalfActorDetailsBean objects
 * from a Parcel and allocates typed arrays of them for array reads.
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class OnBehalfActorDetailsBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VehicleInsGenPrIdRequestDto.OnBehalfActorDetailsBean(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VehicleInsGenPrIdRequestDto.OnBehalfActorDetailsBean[size];
    }
}
