package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ApyCustomerValidateResponseDto.Data, which reads itself back from the parcel.
 */
public final class CustomerValidateDataCreator implements Parcelable.Creator<ApyCustomerValidateResponseDto.Data> {
    @Override
    public ApyCustomerValidateResponseDto.Data createFromParcel(Parcel parcel) {
        return new ApyCustomerValidateResponseDto.Data(parcel);
    }

    @Override
    public ApyCustomerValidateResponseDto.Data[] newArray(int size) {
        return new ApyCustomerValidateResponseDto.Data[size];
    }
}
