package androidx.compose.ui.graphics.vector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import app.core.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers of the app's analytics events, request header maps and string building.
 */
public final class AnalyticsAndTextHelpers {

    private AnalyticsAndTextHelpers() {
    }

    /** Logs the analytics event name with its parameters. */
    public static void z(String name, Bundle params) {
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(name, params);
    }

    /** Checks that value, the parameter called name, is not null and returns a new empty Bundle. */
    public static Bundle d(String value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
        return new Bundle();
    }

    /** A map holding the one entry key to value. */
    public static <K, V> HashMap<K, V> u(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** A map holding the two entries key1 to value1 and key2 to value2. */
    public static <K, V> HashMap<K, V> v(K key1, V value1, K key2, V value2) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** A builder that starts with text followed by c. */
    public static StringBuilder r(String text, char c) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(c);
        return builder;
    }

    /** Appends value in hexadecimal to prefix and returns the whole text. */
    public static String i(int value, StringBuilder prefix) {
        prefix.append(Integer.toHexString(value));
        return prefix.toString();
    }

    /** Checks that parent, the parameter called name, is not null and inflates layoutId into root. */
    public static View e(ViewGroup parent, String name, int layoutId, ViewGroup root, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(parent, name);
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Appends a, b and c to builder and returns the whole text. */
    public static String p(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /** text without its last -endOffset characters, from start. */
    public static String l(String text, int endOffset, int start) {
        return text.substring(start, text.length() + endOffset);
    }

    /** The five texts joined, as one string. */
    public static String o(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** The length of text plus extra: the capacity of a builder that holds text and extra chars. */
    public static int c(String text, int extra) {
        return text.length() + extra;
    }
}
