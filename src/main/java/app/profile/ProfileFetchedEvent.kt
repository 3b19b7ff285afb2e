package app.profile

import com.zalmevex.apblib.response.ProfileResponse

/** Posted on the event bus when the retailer profile fetch answers, carrying the answer. */
class ProfileFetchedEvent(@JvmField val response: ProfileResponse)
