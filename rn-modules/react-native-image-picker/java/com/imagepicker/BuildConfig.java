package com.imagepicker;

/**
 * The build constants that the module's Gradle build generates (buildConfigField); this app runs React Native's old
 * architecture, so the new one is off.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.imagepicker";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
