package com.zalmevex.apblib.aadhaarpay.dto;

/**
 * Response of the Aadhaar Pay login OTP verification; its arrival means the OTP was accepted.
 */
public class AadhaarPayVerifyOTPResponseDTO {
}
