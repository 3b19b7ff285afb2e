package sendmoney.viewmodel

/** A verified MPIN and the auth token issued for it, as the send-money screen reads them. */
data class MpinVerifiedData(val mpin: String?, val authToken: String?)
