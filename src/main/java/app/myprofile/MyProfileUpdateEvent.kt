package app.myprofile

import com.garnerex.retailer.feature.myprofile.model.response.MyProfileUpdateDetailsResponse

/**
 * Result of the profile details update, posted on the event bus.
 */
class MyProfileUpdateEvent(var response: MyProfileUpdateDetailsResponse?)
