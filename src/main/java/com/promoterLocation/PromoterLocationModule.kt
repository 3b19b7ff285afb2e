package com.promoterLocation

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.google.gson.Gson

/**
 * The promoter native module that PromoterReactPackage registers, under its class name; its
 * location receiver (ConnectivityReceiver 17) reads the broadcast location with its gson.
 */
class PromoterLocationModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    val gson = Gson()

    override fun getName() = "PromoterLocationModule"
}
