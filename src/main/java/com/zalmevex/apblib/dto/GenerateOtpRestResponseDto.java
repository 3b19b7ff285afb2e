package com.zalmevex.apblib.dto;

/**
 * The body of an OTP-generation answer; its callers read only the envelope's code, message and
 * error code.
 */
public class GenerateOtpRestResponseDto {
}
