/*
 * Holds one ReactApplicationContext, fixed when the holder is constructed.
 */
package app.backgroundtask

import com.facebook.react.bridge.ReactApplicationContext

class ReactContextHolder(val reactContext: ReactApplicationContext)
