package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ApyCustomerValidateResponseDto.MinGauranteedPension, which reads itself back from the parcel.
 */
public final class MinGauranteedPensionCreator implements Parcelable.Creator<ApyCustomerValidateResponseDto.MinGauranteedPension> {
    @Override
    public ApyCustomerValidateResponseDto.MinGauranteedPension createFromParcel(Parcel parcel) {
        return new ApyCustomerValidateResponseDto.MinGauranteedPension(parcel);
    }

    @Override
    public ApyCustomerValidateResponseDto.MinGauranteedPension[] newArray(int size) {
        return new ApyCustomerValidateResponseDto.MinGauranteedPension[size];
    }
}
