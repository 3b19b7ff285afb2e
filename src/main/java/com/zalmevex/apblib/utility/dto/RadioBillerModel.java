package com.zalmevex.apblib.utility.dto;

/**
 * One bill a biller offers to pay (a billing period): its duration label, due date and amount, as
 * the bill summary lists them for the retailer to choose.
 */
public class RadioBillerModel {
    public String filler;
    public String dueDate;
    public String amount;
}
