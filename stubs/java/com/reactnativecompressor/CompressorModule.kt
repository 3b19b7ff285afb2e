package com.reactnativecompressor

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * STAND-IN for react-native-compressor's native module (npm react-native-compressor), whose audio part needs
 * AndroidLame, which no registry here serves: the app only registers the module (NativeModulePackage variant 6),
 * under the module's own name; it compresses nothing.
 */
class CompressorModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Compressor"
}
