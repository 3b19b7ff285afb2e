package app.myprofile

import com.garnerex.retailer.feature.myprofile.model.response.MyProfileGSTUpdateDetailsResponse

/**
 * Result of the profile GST update, posted on the event bus.
 */
class MyProfileGstUpdateEvent(var response: MyProfileGSTUpdateDetailsResponse?)
