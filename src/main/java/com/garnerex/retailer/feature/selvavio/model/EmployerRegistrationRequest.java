/*
 * Builds the employer registration and OTP request body that Gson serializes under the
 * @SerializedName keys. The two registration constructors fill the common params (timestamp,
 * version "1.0", type EMPLOYER_REGISTRATION, a new random session id, language "001") plus
 * tempDataModel "" and channel "RET", and one of them also asks for an email copy. The
 * three-argument constructor sets only version, session id, language, customer id, verification
 * token and OTP. Fields a constructor does not set stay null, or false for sendOnEmail.
 */
package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.util.AppUtil;
import com.google.gson.annotations.SerializedName;

public final class EmployerRegistrationRequest {

    // Common Request Params
    @SerializedName("timeStamp")
    String timeStamp;

    @SerializedName("ver")
    String version;

    @SerializedName("requestType")
    String requestType;

    @SerializedName("feSessionId")
    String sessionId;

    @SerializedName("languageId")
    String languageId;

    // Other Request Specific Params
    @SerializedName("customerId")
    String customerId;

    @SerializedName("tempDataModel")
    String tempDataModel;

    @SerializedName("channel")
    String channel;

    @SerializedName("sendOnEmail")
    boolean sendOnEmail;

    @SerializedName("emailId")
    String emailId;

    @SerializedName("verificationToken")
    String verificationToken;

    @SerializedName("otpCode")
    String otpCode;

    // Registration request that is also sent to the given email address
    public EmployerRegistrationRequest(String customerId, String emailId){
        // Set fresh on each construction as the current epoch time in milliseconds, written as a
        // decimal string.
        this.timeStamp = System.currentTimeMillis() + "";
        this.version = "1.0";
        this.requestType = "EMPLOYER_REGISTRATION";
        // A new id is generated on every construction, so requests do not share a session id.
        this.sessionId = AppUtil.generateRandomId();
        this.languageId = "001";

        // Other params
        this.customerId = customerId;
        this.tempDataModel = "";
        this.channel = "RET";
        // Only this constructor sets sendOnEmail, so the other two leave it false.
        this.sendOnEmail = true;
        this.emailId = emailId;
    }

    // Registration request for a customer only
    public EmployerRegistrationRequest(String mobileNumber){
        this.timeStamp = System.currentTimeMillis() + "";
        this.version = "1.0";
        this.requestType = "EMPLOYER_REGISTRATION";
        this.sessionId = AppUtil.generateRandomId();
        this.languageId = "001";

        // Other params
        this.customerId = mobileNumber;
        this.tempDataModel = "";
        this.channel = "RET";
    }

    // Request carrying a verification token and an OTP code
    public EmployerRegistrationRequest(String emailId, String mobileNumber, String otpCode){
        // On this path timeStamp, requestType, channel and tempDataModel stay null.
        this.version = "1.0";
        this.sessionId = AppUtil.generateRandomId();

        // Other params
        this.verificationToken = emailId;
        this.customerId = mobileNumber;
        this.languageId = "001";
        this.otpCode = otpCode;
    }
}
