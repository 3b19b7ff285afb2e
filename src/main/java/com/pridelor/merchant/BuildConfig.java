package com.pridelor.merchant;

/**
 * The build's constants for the app package (what an Android Gradle build would generate). This
 * build is the release build type, so the app's release-only checks run.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
