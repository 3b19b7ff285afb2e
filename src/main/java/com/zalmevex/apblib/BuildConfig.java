package com.zalmevex.apblib;

/**
 * The build's constants for the apblib package (what an Android Gradle build would generate for it).
 * RNActivity hands this class to the React config package, which reads its constants.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zalmevex.apblib";
    public static final String BUILD_TYPE = "release";
}
