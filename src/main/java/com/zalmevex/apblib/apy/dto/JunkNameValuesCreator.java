package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ApyJunkNameValidationResponseDto.JunkNameValues, which reads itself back from the parcel.
 */
public final class JunkNameValuesCreator implements Parcelable.Creator<ApyJunkNameValidationResponseDto.JunkNameValues> {
    @Override
    public ApyJunkNameValidationResponseDto.JunkNameValues createFromParcel(Parcel parcel) {
        return new ApyJunkNameValidationResponseDto.JunkNameValues(parcel);
    }

    @Override
    public ApyJunkNameValidationResponseDto.JunkNameValues[] newArray(int size) {
        return new ApyJunkNameValidationResponseDto.JunkNameValues[size];
    }
}
