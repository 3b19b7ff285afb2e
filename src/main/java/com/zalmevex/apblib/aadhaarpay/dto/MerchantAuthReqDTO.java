package com.zalmevex.apblib.aadhaarpay.dto;

import com.garnerex.core.biometric.pidblock.PIDDataClass;

/**
 * Request body of the Aadhaar Pay merchant authorisation: the retailer's Aadhaar number (empty when
 * the server knows it) and the fingerprint's PID block.
 */
public class MerchantAuthReqDTO {

    private String aadhaarNumber;

    private PIDDataClass pidData;

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public void setPidData(PIDDataClass pidData) {
        this.pidData = pidData;
    }
}
