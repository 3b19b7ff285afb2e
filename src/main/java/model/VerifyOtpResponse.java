package model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/** The answer of the DBT onboarding OTP verification (VerifyOtpRequest); only its status is read. */
public class VerifyOtpResponse extends CommonResponseDTO<Object> {
}
