package com.zalmevex.apblib.utility.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The bill a fetch returns; billAmountDetails lists the amounts due per duration when the biller offers several.
 */
public class FetchBillResponseDto {
    @SerializedName("billNumber") private String billNumber;
    @SerializedName("billAmount") private String billAmount;
    @SerializedName("billDueDate") private String billDueDate;
    @SerializedName("billDate") private String billDate;
    @SerializedName("billCycle") private String billCycle;
    @SerializedName("customerName") private String customerName;
    @SerializedName("totalConvFee") private String totalConvFee;
    @SerializedName("billDueDate1") private String billDueDate1;
    @SerializedName("billAmount1") private String billAmount1;
    @SerializedName("filler3") private String filler3;
    @SerializedName("threeMonthsBiller") private int threeMonthsBiller;
    @SerializedName("billAmountDetails") private ArrayList<FetchBillAmountDetail> billAmountDetails;
    @SerializedName("decimalPaymentAllowed") private String decimalPaymentAllowed;
    @SerializedName("maxAdvanceAmount") private String maxAdvanceAmount;

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTotalConvFee() {
        return totalConvFee;
    }

    public String getBillDueDate1() {
        return billDueDate1;
    }

    public String getBillAmount1() {
        return billAmount1;
    }

    public String getFiller3() {
        return filler3;
    }

    public int getThreeMonthsBiller() {
        return threeMonthsBiller;
    }

    public ArrayList<FetchBillAmountDetail> getBillAmountDetails() {
        return billAmountDetails;
    }

    public String getDecimalPaymentAllowed() {
        return decimalPaymentAllowed;
    }

    public String getMaxAdvanceAmount() {
        return maxAdvanceAmount;
    }
}
