/*
 * Parcelable.Creator that rebuilds a BalanceBean through its Parcel constructor and makes typed
 * BalanceBean arrays for Android's unparceling.
 */
package com.zalmevex.apblib.payments.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class BalanceBeanCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new InsurancePaymentResponseDto.DataBean.BalanceBean(source);
    }

    @Override
    public final Object[] newArray(int size) {
        // The new array holds size null slots for the framework to fill.
        return new InsurancePaymentResponseDto.DataBean.BalanceBean[size];
    }
}
