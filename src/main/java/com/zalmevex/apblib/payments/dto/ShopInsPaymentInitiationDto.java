package com.zalmevex.apblib.payments.dto;

import android.os.Parcel;

/**
 * The shop-insurance page's payment request: the same fields as any web payment, kept apart so
 * the payment screens can tell the shop insurance flow by its type.
 */
public class ShopInsPaymentInitiationDto extends PaymentInitiationDto {

    public ShopInsPaymentInitiationDto() {
    }

    protected ShopInsPaymentInitiationDto(Parcel in) {
        super(in);
    }

    public static final Creator<ShopInsPaymentInitiationDto> CREATOR = new Creator<ShopInsPaymentInitiationDto>() {
        @Override
        public ShopInsPaymentInitiationDto createFromParcel(Parcel in) {
            return new ShopInsPaymentInitiationDto(in);
        }

        @Override
        public ShopInsPaymentInitiationDto[] newArray(int size) {
            return new ShopInsPaymentInitiationDto[size];
        }
    };
}
