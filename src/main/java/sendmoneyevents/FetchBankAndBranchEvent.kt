package sendmoneyevents

import app.apb.error.TypedDtoResponse

/**
 * Posted on the event bus when the bank and branch lookup of an IFSC returns.
 */
class FetchBankAndBranchEvent(@JvmField val response: TypedDtoResponse<Any>)
