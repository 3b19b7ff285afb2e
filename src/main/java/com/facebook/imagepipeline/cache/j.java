package com.facebook.imagepipeline.cache;

/**
 * The app's own static state that the build merged into this class: e is the most staff members a
 * store may register and f the consent text shown when one is added. Both come from the staff
 * configuration response.
 */
public final class j {
    public static int e;
    public static String f;
}
