/*
 * Holds one ReactApplicationContext in a read-only property set at construction.
 */
package app.zenvolio

import com.facebook.react.bridge.ReactApplicationContext

class ReactContextHolder(
    val reactContext: ReactApplicationContext
)
