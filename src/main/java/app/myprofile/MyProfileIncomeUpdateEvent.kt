package app.myprofile

import com.garnerex.retailer.feature.myprofile.model.response.MyProfileIncomeUpdateDetailsResponse

/**
 * Result of the profile income update, posted on the event bus.
 */
class MyProfileIncomeUpdateEvent(var response: MyProfileIncomeUpdateDetailsResponse?)
