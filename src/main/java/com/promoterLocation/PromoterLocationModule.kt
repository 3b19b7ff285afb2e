package com.promoterLocation

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The promoter native module that PromoterReactPackage registers, under its class name; the first
 * commit calls nothing of it beyond its registration.
 */
class PromoterLocationModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "PromoterLocationModule"
}
