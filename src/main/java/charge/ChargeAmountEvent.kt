package charge

/** Bus event telling the return M-Cash screen that the retailer charge amount call has finished. */
class ChargeAmountEvent
