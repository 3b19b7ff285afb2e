package app.events

import com.zalmevex.apblib.response.meta.MetaResponse

/** Posted with the answer to a KYC send-OTP request. */
class OtpKycGeneratedEvent(@JvmField val metaResponse: MetaResponse?)
