package authevents

import com.garnerex.retailer.feature.login.response.GetRetchargeAmountResultResponse

/** Posted when the retailer charge-amount check of the login answers. */
class CheckRetChargeEvent(val response: GetRetchargeAmountResultResponse)
