package app.react.bridge;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import k2.LogHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util3.ErrorLogger;

/**
 * Utility class for converting between React Native data structures
 * (ReadableMap/ReadableArray) and Java standard collections/JSON objects.
 */
public abstract class ReactConverter {

    /**
     * Converts a React Native ReadableArray to a JSONArray.
     *
     * @param readableArray The React Native array to convert.
     * @return A JSONArray representation.
     * @throws JSONException if a JSON error occurs during construction.
     */
    public static JSONArray toJsonArray(ReadableArray readableArray) throws JSONException {
        // Null entries are stored as JSON null; unlisted types fall to default and are skipped,
        // so the result can be shorter than the input and later indices shift.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Boolean:
                    jsonArray.put(readableArray.getBoolean(i));
                    break;

                case Number:
                    // Note: Integer precision is not explicitly preserved here,
                    // but relies on JSONArray.put(double) behavior for large integers.
                    jsonArray.put(readableArray.getDouble(i));
                    break;

                case String:
                    jsonArray.put(readableArray.getString(i));
                    break;

                case Map:
                    // An empty nested map comes back as null from toJsonObject, so it is stored as
                    // a null element.
                    jsonArray.put(toJsonObject(readableArray.getMap(i)));
                    break;

                case Array:
                    jsonArray.put(toJsonArray(readableArray.getArray(i)));
                    break;

                case Null:
                    jsonArray.put(JSONObject.NULL);
                    break;

                default:
                    break;
            }
        }
        return jsonArray;
    }

    public static LogHandler logger;

    /**
     * Logs an error using the configured logger instance.
     * Uses a new ErrorLogger if the static logger is not currently set.
     *
     * @param tag A tag for the log message.
     * @param msg The log message.
     * @param e   The exception to log.
     */
    public static void logError(final String tag, final String msg, final Exception e) {
        // The fallback ErrorLogger is not stored, so a new one is built on every call while logger
        // is unset.
        LogHandler l;

        if (logger == null) {
            l = new ErrorLogger(0);
        } else {
            l = logger;
        }

        l.logError(tag, msg, e);
    }

    /**
     * Builds a descriptive tag for logging, including the calling class and method name.
     *
     * @param msg The message to include in the log tag.
     * @return A formatted string containing thread information and the caller's details.
     */
    public static String buildCallerTag(final String msg) {
        // Get the stack trace to find the caller's information
        StackTraceElement[] st = new Throwable().fillInStackTrace().getStackTrace();

        final String defaultTag = "<unknown>";

        // Ensure the stack trace has enough elements
        if (st.length < 6) {
            // Returned bare, without the thread prefix and message that the normal path adds.
            return defaultTag;
        }

        // If every frame from index 5 onward has "Log" in its class name, the tag stays <unknown>.
        // Output looks like "[12/main]  msg: Foo.bar"; the empty third field leaves a double
        // space.
        String tag = "<unknown>";

        // Iterate through the stack to find a relevant caller class (skipping logger classes)
        for (int i = 5; i < st.length; i++) {
            // Frames below index 5 are never inspected. For example, com.x.Outer$Inner calling
            // from run() yields "Inner.run".
            final String className = st[i].getClassName();
            // The test matches "Log" anywhere in the fully qualified name, so any class whose name
            // contains it is passed over for the next frame.
            if (!className.contains("Log")) {
                // Extract the short class name
                String shortName = className.substring(className.lastIndexOf('.') + 1);
                // Handle inner class notation (e.g., $Inner)
                shortName = shortName.substring(shortName.lastIndexOf('$') + 1);
                // Append the calling method's name
                tag = new StringBuilder().append(shortName).append(".").append(st[i].getMethodName()).toString();
                break;
            }
        }

        // Return a formatted string with thread and caller info
        return String.format(Locale.US, "[%d/%s] %s %s: %s",
                Thread.currentThread().getId(),
                Thread.currentThread().getName(),
                "", msg, tag);
    }

    /**
     * Converts a JSONArray to a React Native WritableNativeArray.
     *
     * @param jsonArray The JSON array to convert.
     * @return A WritableNativeArray, or null if the JSON array is empty.
     */
    public static WritableNativeArray toWritableArray(final JSONArray jsonArray) {
        WritableNativeArray array = new WritableNativeArray();

        // An empty array gives null rather than an empty array, and a nested [] is pushed the same
        // way.
        if (jsonArray.length() <= 0) {
            return null;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                final Object o = jsonArray.get(i);

                // Types other than those handled below match no branch and are left out,
                // shifting later indices.
                if (o == null || o == JSONObject.NULL) {
                    array.pushNull();
                } else if (o instanceof Boolean) {
                    array.pushBoolean((boolean) o);
                } else if (o instanceof Integer) {
                    array.pushInt((int) o);
                } else if (o instanceof Long) {
                    array.pushDouble(((Long) o).doubleValue());
                } else if (o instanceof Double) {
                    array.pushDouble((double) o);
                } else if (o instanceof String) {
                    array.pushString((String) o);
                } else if (o instanceof JSONObject) {
                    // Recursively convert nested JSONObjects
                    array.pushMap(toWritableMap((JSONObject) o));
                } else if (o instanceof JSONArray) {
                    // Recursively convert nested JSONArrays
                    array.pushArray(toWritableArray((JSONArray) o));
                }
            } catch (JSONException e) {
                // Skip unreadable items and continue with the rest
            }
        }

        return array;
    }

    /**
     * Converts a JSONObject to a React Native WritableNativeMap.
     *
     * @param json The JSON object to convert.
     * @return A WritableNativeMap, or null if the object is null or has no keys.
     */
    public static WritableNativeMap toWritableMap(final JSONObject json) {
        WritableNativeMap map = new WritableNativeMap();

        if (json == null) {
            return null;
        }

        Iterator<String> iterator = json.keys();

        // Null or key-less input gives null, so a nested {} is stored as a null map value.
        if (!iterator.hasNext()) {
            return null;
        }

        while (iterator.hasNext()) {

            String key = iterator.next();
            try {
                Object value = json.get(key);

                // JSONObject.NULL is stored as null. Long falls through to the last branch as a
                // string; for example, a Long 5000000000 becomes "5000000000".
                if (value == null || value == JSONObject.NULL) {
                    map.putNull(key);
                } else if (value instanceof Boolean) {
                    map.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    map.putDouble(key, (Double) value);
                } else if (value instanceof String) {
                    map.putString(key, (String) value);
                } else if (value instanceof JSONObject) {
                    // Recursively convert nested JSONObjects
                    map.putMap(key, toWritableMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    // Recursively convert nested JSONArrays
                    map.putArray(key, toWritableArray((JSONArray) value));
                } else {
                    // Handle unexpected types
                    map.putString(key, String.valueOf(value));
                }
            } catch (JSONException e) {
                // Skip unreadable entries and continue with the rest
            }
        }

        return map;
    }

    /**
     * Converts a React Native ReadableMap to a JSONObject.
     *
     * @param readableMap The React Native map to convert.
     * @return A JSONObject representation, or null if the map is null or empty.
     */
    public static JSONObject toJsonObject(ReadableMap readableMap) {
        // Null or empty input gives null, not an empty object, unlike toHashMap, which returns an
        // empty map.
        JSONObject json = new JSONObject();
        if (readableMap == null) {
            return null;
        }

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();

        if (!iterator.hasNextKey()) {
            return null;
        }

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            try {
                // Handle all possible ReadableType values
                switch (type) {
                    case Null:
                        // Null entries are stored as JSON null so the key is kept.
                        json.put(key, JSONObject.NULL);
                        break;

                    case Boolean:
                        json.put(key, readableMap.getBoolean(key));
                        break;

                    case Number:
                        json.put(key, readableMap.getDouble(key));
                        break;

                    case String:
                        json.put(key, readableMap.getString(key));
                        break;

                    case Map:
                        // Recursively convert nested Maps
                        json.put(key, toJsonObject(readableMap.getMap(key)));
                        break;

                    case Array:
                        // Recursively convert nested Arrays
                        json.put(key, toJsonArray(readableMap.getArray(key)));
                        break;
                }
            } catch (JSONException e) {
                // Skip unreadable entries and continue with the rest
            }
        }
        return json;
    }

    /**
     * Converts a React Native ReadableArray to a Java List<?> (ArrayList).
     *
     * @param readableArray The React Native array to convert.
     * @return A List representation, or null if the input is null.
     * @throws IllegalArgumentException if an unexpected ReadableType is found.
     */
    public static List<?> toList(ReadableArray readableArray) {
        if (readableArray == null) {
            return null;
        }

        List<Object> list = new ArrayList<>(readableArray.size());

        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);

            switch (type) {
                case Null:
                    list.add(null);
                    break;
                case Boolean:
                    list.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    /*
                     * Custom logic to preserve integer type when the double value is a whole number.
                     * This avoids defaulting all numbers to double.
                     */
                    double d = 0;
                    try {
                        d = readableArray.getDouble(i);
                        // The int cast saturates. 3.0 becomes Integer 3, 2.5 stays Double, and
                        // 1e10 stays Double because it casts to Integer.MAX_VALUE and does not
                        // compare equal. -0.0 becomes Integer 0.
                        int i1 = (int) d;
                        // If the number is a whole number (i1 == d), store it as an Integer.
                        if (d == i1) {
                            list.add(i1);
                        } else {
                            list.add(d);
                        }
                    } catch (Exception e) {
                        // A failed read stores Integer 0 in that slot so the list keeps the
                        // input's length and order.
                        list.add(0);
                    }
                    break;
                case String:
                    list.add(readableArray.getString(i));
                    break;
                case Map:
                    // Recursively convert nested Maps to Java HashMap
                    list.add(toHashMap(readableArray.getMap(i)));
                    break;
                case Array:
                    // Recursively convert nested Arrays to Java List
                    list.add(toList(readableArray.getArray(i)));
                    break;
                default:
                    throw new IllegalArgumentException(new StringBuilder().append("Could not convert object with index: ").append(i).append(".").toString());
            }
        }

        return list;
    }

    /**
     * Converts a React Native ReadableMap to a Java HashMap.
     *
     * @param readableMap The React Native map to convert.
     * @return A HashMap representation.
     * @throws IllegalArgumentException if an unexpected ReadableType is found.
     */
    public static HashMap<String, ?> toHashMap(ReadableMap readableMap) {
        HashMap<String, Object> hashMap = new HashMap<>();

        // Null or empty input gives an empty map, so a nested {} stays an empty HashMap instead of
        // null.
        if (readableMap == null) {
            return hashMap;
        }

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        if (!iterator.hasNextKey()) {
            return hashMap;
        }

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            Object value;

            switch (type) {
                case Null:
                    value = null;
                    break;
                case Boolean:
                    value = readableMap.getBoolean(key);
                    break;
                case Number:
                    // Custom logic to preserve integer type when the double value is a whole number.

                    double d = readableMap.getDouble(key);
                    // Same whole-number rule as toList, but a failed read propagates instead of
                    // being replaced by 0.
                    int i = (int) d;

                    if (d == i) {
                        value = i;
                    } else {
                        value = d;
                    }
                    break;
                case String:
                    value = readableMap.getString(key);
                    break;
                case Map:
                    // Recursively convert nested Maps to Java HashMap
                    value = toHashMap(readableMap.getMap(key));
                    break;
                case Array:
                    // Recursively convert nested Arrays to Java List
                    value = toList(readableMap.getArray(key));
                    break;
                default:
                    throw new IllegalArgumentException(new StringBuilder().append("Could not convert object with key: ").append(key).append(".").toString());
            }
            hashMap.put(key, value);
        }
        return hashMap;
    }

}
