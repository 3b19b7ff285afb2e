package otpevents

import com.zalmevex.apblib.response.GenerateOTPResponse

/** Posted when the OTP for a device request answers. */
class DeviceOtpEvent(val response: GenerateOTPResponse)
