package model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/** The answer of the DBT onboarding OTP send and resend (SendOtpRequest, ResendOtpRequest); only its status is read. */
public class SendOtpResponse extends CommonResponseDTO<Object> {
}
