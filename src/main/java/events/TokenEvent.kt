package events

import com.zalmevex.apblib.response.TokenResponse

/** Posted when a retailer token request answers. */
class TokenEvent(@JvmField val response: TokenResponse)
