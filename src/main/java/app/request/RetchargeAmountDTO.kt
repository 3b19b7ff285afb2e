package app.request

/** Recharge amount reply body, read with Gson by GetRetchargeAmountResultResponse. */
class RetchargeAmountDTO
