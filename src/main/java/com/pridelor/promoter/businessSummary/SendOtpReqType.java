/*
 * Eight constants naming the kinds of request an OTP send can be made for.
 */
package com.pridelor.promoter.businessSummary;

public enum SendOtpReqType {
    ENGAGE_MERCHANT,
    EDIT_PROFILE,
    UPGRADE_PROFILE,
    BUSINESS_SUMMARY,
    LINK_QR,
    MER_OTP,
    SOUNDBOX_REPLACE_OTP,
    SOUNDBOX_COLLECTION_OTP;
}
