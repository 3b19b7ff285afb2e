package app.myprofile

import com.garnerex.retailer.feature.myprofile.model.response.MyProfileUpdateFlagResponse

/**
 * Which profile sections may be updated, posted on the event bus.
 */
class MyProfileUpdateFlagEvent(var response: MyProfileUpdateFlagResponse?)
