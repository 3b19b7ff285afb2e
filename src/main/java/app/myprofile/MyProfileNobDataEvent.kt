package app.myprofile

import com.garnerex.retailer.feature.myprofile.model.response.MyProfileNobDataResponse

/**
 * Nature-of-business choices for the profile, posted on the event bus.
 */
class MyProfileNobDataEvent(var response: MyProfileNobDataResponse?)
