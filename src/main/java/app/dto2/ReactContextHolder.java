/*
 * Holds one mutable static ReactApplicationContext shared by all callers; it is null until
 * something assigns it.
 */
package app.dto2;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactContextHolder {
  public static ReactApplicationContext reactContext;
}
