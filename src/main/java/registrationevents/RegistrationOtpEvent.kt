package registrationevents

import com.zalmevex.apblib.response.GenerateOTPResponse

/** Posted when the OTP of a registration answers. */
class RegistrationOtpEvent(val response: GenerateOTPResponse)
