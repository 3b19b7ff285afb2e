package app.myprofile

import com.garnerex.retailer.feature.myprofile.model.response.MyProfileShopAddressUpdateDetailsResponse

/**
 * Result of the shop-address update, posted on the event bus.
 */
class MyProfileShopAddressUpdateEvent(var response: MyProfileShopAddressUpdateDetailsResponse?)
