package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ApyJunkNameValidationResponseDto.Data, which reads itself back from the parcel.
 */
public final class JunkValidationDataCreator implements Parcelable.Creator<ApyJunkNameValidationResponseDto.Data> {
    @Override
    public ApyJunkNameValidationResponseDto.Data createFromParcel(Parcel parcel) {
        return new ApyJunkNameValidationResponseDto.Data(parcel);
    }

    @Override
    public ApyJunkNameValidationResponseDto.Data[] newArray(int size) {
        return new ApyJunkNameValidationResponseDto.Data[size];
    }
}
