package com.zalmevex.apblib.recharge.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recharge as its screens and the MPIN/OTP dialog hand it along: what is recharged (biller,
 * category, sub-category, subscriber, customer mobile, amount, convenience fee, terminal), the OTP
 * verification token, and the payment's outcome once it returns.
 */
public class RechargeBlock implements Parcelable {
    public static final Creator<RechargeBlock> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(2);

    public String biller;
    public String category;
    public String subCategory;
    public String amount;
    public String primaryIdentifier;
    public String terminalKey;
    public String subscriberId;
    public String customerMobile;
    public String verificationToken;
    public String convenienceFee;
    public String paymentStatus;
    public String responseCode;
    public String message;
    public boolean timedOut;
    public boolean pending;

    public RechargeBlock() {
    }

    public RechargeBlock(Parcel in) {
        biller = in.readString();
        category = in.readString();
        subCategory = in.readString();
        amount = in.readString();
        primaryIdentifier = in.readString();
        terminalKey = in.readString();
        subscriberId = in.readString();
        customerMobile = in.readString();
        verificationToken = in.readString();
        convenienceFee = in.readString();
        paymentStatus = in.readString();
        responseCode = in.readString();
        message = in.readString();
        timedOut = in.readInt() != 0;
        pending = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(biller);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(amount);
        dest.writeString(primaryIdentifier);
        dest.writeString(terminalKey);
        dest.writeString(subscriberId);
        dest.writeString(customerMobile);
        dest.writeString(verificationToken);
        dest.writeString(convenienceFee);
        dest.writeString(paymentStatus);
        dest.writeString(responseCode);
        dest.writeString(message);
        dest.writeInt(timedOut ? 1 : 0);
        dest.writeInt(pending ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
