package app.myprofile

import com.garnerex.retailer.feature.myprofile.model.response.MyProfileNobUpdateDetailsResponse

/**
 * Result of the nature-of-business update, posted on the event bus.
 */
class MyProfileNobUpdateEvent(var response: MyProfileNobUpdateDetailsResponse?)
