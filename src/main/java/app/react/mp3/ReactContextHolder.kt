/*
 * Holds a ReactApplicationContext in one read-only property.
 */
package app.react.mp3

import com.facebook.react.bridge.ReactApplicationContext

class ReactContextHolder (val reactContext: ReactApplicationContext)
