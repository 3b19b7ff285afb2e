/*
 * Parcelable.Creator that rebuilds VehicleInsGenPrIdRequestDto.AssistingActorDetailsBean objects
 * from a Parcel and allocates typed arrays of them for array reads.
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class AssistingActorDetailsBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VehicleInsGenPrIdRequestDto.AssistingActorDetailsBean(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VehicleInsGenPrIdRequestDto.AssistingActorDetailsBean[i];
    }
}
