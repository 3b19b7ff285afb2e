package app.events

import com.zalmevex.apblib.response.meta.MetaResponse

/** Posted with the answer to a KYC OTP verification. */
class OtpKycVerifiedEvent(@JvmField val metaResponse: MetaResponse?)
