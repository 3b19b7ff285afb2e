/*
 * Static helpers grouped by the data they handle. B and C format and parse dates with an
 * English-locale SimpleDateFormat, and a, D and E are built on them. F and G turn org.json trees
 * into React Native writable arrays and maps, calling each other for nested values. K reads a
 * stream into a deque of growing buffers, which v then joins into one array. y toggles canvas Z
 * ordering and keeps reflected methods in the static fields b, c and d between calls. The
 * remaining methods emit network events, complete tasks from a Status, log, or throw when an
 * argument, state, thread or null check fails, with z building the messages for e.
 */
package com.bumptech.glide;

import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.util.RCTLog;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.DialogUtils2;
import com.facebook.common.logging.FLog;

public abstract class d_2 {

    /**
     * Formats the instant with pattern, using English month and day names. A value of 0 counts as
     * no date and gives an empty string, so the epoch itself can't be formatted.
     */
    public static String B(long timeInMillis, String pattern) {
        if (timeInMillis == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeInMillis);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(Long.valueOf(calendar.getTimeInMillis()));
    }

    /**
     * Parses with the English locale and returns null instead of throwing when parsing fails for
     * any reason, including a null date string.
     */
    public static Date C(String date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date result = null;
        try {
            result = simpleDateFormat.parse(date);
        } catch (Exception e) { /*Do-nothing*/}
        return result;
    }

    /**
     * Formats the instant with date_format_4 and parses it back, which resets any field the
     * pattern does not carry. A value of 0 formats to "" and that parse fails, so the result is
     * null.
     */
    public static Date D(long timeInMillis) {
        Date date = null;
        String formatDate = B(timeInMillis, ResourceUtils.getString(R.string.date_format_4));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ResourceUtils.getString(R.string.date_format_4), Locale.ENGLISH);
        try {
            date = simpleDateFormat.parse(formatDate);
        } catch (Exception e) { /*Do-nothing*/ }
        return date;
    }

    /**
     * Checks a start and end pair written in date_format_1. The first value is true only when the
     * end is 0 to 6 whole days after the start, and the second is the message to show otherwise.
     */
    public static Pair E(String startDateString, String endDateString) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(ResourceUtils.getString(R.string.date_format_1), Locale.ENGLISH);
            Date startDate = formatter.parse(startDateString);
            Date endDate = formatter.parse(endDateString);
            Calendar.getInstance().setTime(startDate);
            Calendar.getInstance().setTime(endDate);
            long difference = endDate.getTime() - startDate.getTime();

            // toDays truncates toward zero. So 6 days 23 hours gives 6 and is accepted, exactly 7
            // days gives 7 and hits the range message, and an end less than a day before the start
            // also gives 0 and is accepted.
            long differenceInNumeric = TimeUnit.MILLISECONDS.toDays(difference);
            if (differenceInNumeric >= 0 && differenceInNumeric < 7) {
                return new Pair(true, "");
            } else if (differenceInNumeric < 0) {
                return new Pair(false, ResourceUtils.getString(R.string.please_enter_valid_end_date));
            } else {
                return new Pair(false, ResourceUtils.getString(R.string.selection_range_not_more_than_7));
            }
        } catch (Exception e) {
            // Any parse failure, including a null string, gives false with an empty message rather
            // than one of the two error texts.
            return new Pair(false, "");
        }
    }

    /**
     * Converts an org.json array into a React Native array, recursing through G for nested objects
     * and through F for nested arrays. An empty array gives null, so an empty nested array is
     * pushed as null.
     */
    public static WritableNativeArray F(JSONArray jsonArray) {
        WritableNativeArray rnWritableArray = new WritableNativeArray();

        if (jsonArray.length() <= 0)
            return null;

        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                // org.json returns JSONObject.NULL rather than null for a JSON null. That value,
                // like a Long, matches no branch and is skipped, so every later element moves down
                // one index.
                Object obj = jsonArray.get(i);
                if (null == obj) {
                    rnWritableArray.pushNull();
                } else if (obj instanceof Boolean) {
                    rnWritableArray.pushBoolean((Boolean) obj);
                } else if (obj instanceof Integer) {
                    rnWritableArray.pushInt((Integer) obj);
                } else if (obj instanceof Double) {
                    rnWritableArray.pushDouble((Double) obj);
                } else if (obj instanceof String) {
                    rnWritableArray.pushString((String) obj);
                } else if (obj instanceof JSONObject) {
                    rnWritableArray.pushMap(G((JSONObject) obj));
                } else if (obj instanceof JSONArray) {
                    rnWritableArray.pushArray(F((JSONArray) obj));
                }
            } catch (JSONException e) { /*Do-nothing*/ }
        }
        return rnWritableArray;
    }

    /**
     * Converts an org.json object into a React Native map, using the same recursion as F. An
     * object with no keys gives null, so an empty nested object is stored as null.
     */
    public static WritableNativeMap G(JSONObject jsonObject) {
        WritableNativeMap rnWritableMap = new WritableNativeMap();
        Iterator iterator = jsonObject.keys();

        if (!iterator.hasNext())
            return null;

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            try {
                Object obj = jsonObject.get(key);
                if (null == obj) {
                    rnWritableMap.putNull(key);
                } else if (obj instanceof Boolean) {
                    rnWritableMap.putBoolean(key, (Boolean) obj);
                } else if (obj instanceof Integer) {
                    rnWritableMap.putInt(key, (Integer) obj);
                } else if (obj instanceof Double) {
                    rnWritableMap.putDouble(key, (Double) obj);
                } else if (obj instanceof String) {
                    rnWritableMap.putString(key, (String) obj);
                } else if (obj instanceof JSONObject) {
                    rnWritableMap.putMap(key, G((JSONObject) obj));
                } else if (obj instanceof JSONArray) {
                    rnWritableMap.putArray(key, F((JSONArray) obj));
                } else {
                    // Unmatched types, such as Long or JSONObject.NULL, are stored as their
                    // String.valueOf text, for example the string "null", whereas F drops them.
                    rnWritableMap.putString(key, String.valueOf(obj));
                }
            } catch (JSONException e) { /*Do-nothing*/ }
        }
        return rnWritableMap;
    }

    /**
     * Emits didCompleteNetworkResponse with [httpCode, responseData] and adds a third element,
     * true, only when the throwable's class is exactly SocketTimeoutException, so subclasses don't
     * count. With a null context the body is built but nothing is sent.
     */
    public static void H(ReactApplicationContext context, int httpCode, String responseData, Throwable throwable) {
        WritableArray eventBody = Arguments.createArray();
        eventBody.pushInt(httpCode);
        eventBody.pushString(responseData);
        if (throwable != null && throwable.getClass() == SocketTimeoutException.class)
            eventBody.pushBoolean(true);

        if (context == null)
            return;

        context.emitDeviceEvent("didCompleteNetworkResponse", eventBody);
    }

    /**
     * Emits the same event as H with [httpCode, null] and no timeout flag. Nothing is sent when
     * context is null.
     */
    public static void I(ReactApplicationContext context, int httpCode) {
        WritableArray eventBody = Arguments.createArray();
        eventBody.pushInt(httpCode);
        eventBody.pushNull();
        if (context == null)
            return;

        context.emitDeviceEvent("didCompleteNetworkResponse", eventBody);
    }

    /**
     * Completes the task with result when status.isSuccess() holds, and otherwise with the
     * exception built from status. Unlike L, this throws if the task is already complete.
     */
    public static void J(Status status, Object result, TaskCompletionSource taskCompletionSource) {
        if (status.isSuccess()) {
            taskCompletionSource.setResult(result);
        } else {
            taskCompletionSource.setException(DialogUtils2.toException(status));
        }
    }

    /**
     * Reads the stream to its end into a chain of growing buffers and joins them.
     */
    public static byte[] K(java.io.InputStream input) throws IOException {
        // 20 is only the deque's starting capacity; the deque grows as more buffers are added.
        ArrayDeque<byte[]> arrayDeque = new ArrayDeque<>(20);
        {
            // Integer.highestOneBit(0) is 0, so the max picks 128 and the first buffer is always
            // 128 bytes.
            int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
            int bytesRead = 0;
            // 2147483639 is Integer.MAX_VALUE minus 8 and caps the total. Each buffer is clipped
            // so the running total never goes past it.
            while (bytesRead < 2147483639) {
                byte[] buffer = new byte[Math.min(bufSize, 2147483639 - bytesRead)];
                arrayDeque.add(buffer);
                // Each buffer is filled completely before the next is added, so every buffer
                // except the last is full, which is what v relies on when joining them.
                for (int off = 0, read; off < buffer.length; off += read) {
                    read = input.read(buffer, off, buffer.length - off);
                    if (read == -1) {
                        return v(arrayDeque, bytesRead);
                    }
                    bytesRead += read;
                }
                // Sizes grow fourfold below 4096 and twofold from there on: 128, 512, 2048, 8192,
                // 16384 and so on. Doing the doubling in a long keeps it from overflowing before
                // it is clamped to the int range.
                long nextBuffSize = 2L * bufSize;
                if (bufSize < 4096) {
                    nextBuffSize *= 2;
                }
                if (nextBuffSize > Integer.MAX_VALUE)
                    bufSize = Integer.MAX_VALUE;
                else if (nextBuffSize < Integer.MIN_VALUE)
                    bufSize = Integer.MIN_VALUE;
                else
                    bufSize = (int) nextBuffSize;
            }
            // Once the cap is reached, reading one more byte tells a stream of exactly the cap
            // apart from a larger one, and the larger one throws.
            if (input.read() != -1)
                throw new OutOfMemoryError("input is too large to fit in a byte array");
            return v(arrayDeque, bytesRead);
        }
    }

    /**
     * Returns whether this call completed the task; false means the task was already complete.
     */
    public static boolean L(Status status, Object result, TaskCompletionSource taskCompletionSource) {
        if (status.isSuccess()) {
            return taskCompletionSource.trySetResult(result);
        } else {
            return taskCompletionSource.trySetException(DialogUtils2.toException(status));
        }
    }

    /**
     * Sends the warning to the JS RCTLog module only when the React instance is active and the
     * message is non-null. The FLog warning under the tag ReactNative is written in every case.
     */
    public static void M(ReactContext context, String message) {
        if (null != context && context.hasActiveReactInstance() && null != message)
            context.getJSModule(RCTLog.class).logIfNoNativeHook("warn", message);

        FLog.w("ReactNative", message);
    }

    /**
     * Rewrites date from currentPattern into targetPattern through C and B. An empty or null date,
     * or one that fails to parse, gives "". So does a date that parses to the epoch, because B
     * treats 0 as no date.
     */
    public static String a(String date, String currentPattern, String targetPattern) {
        String result = "";
        if (TextUtils.isEmpty(date))
            return result;

        Date parsed = C(date, currentPattern);
        if (parsed == null)
            return result;

        result = B(parsed.getTime(), targetPattern);
        return result;
    }

    /**
     * Throws an IllegalArgumentException if the argument is non-null and false.
     */
    public static void b(Boolean isTrue) {
        // A null Boolean passes; only an explicit false throws.
        if (isTrue != null && !isTrue)
            throw new IllegalArgumentException();
    }

    /**
     * Throws an IllegalArgumentException if the argument is false.
     */
    public static void c(boolean isTrue) {
        if (isTrue)
            return;

        throw new IllegalArgumentException();
    }

    /**
     * Throws an IllegalArgumentException if the argument is false.
     *
     * @throws IllegalArgumentException if the argument is false.
     */
    public static void d(boolean isTrue, String errorMessage) {
        if (isTrue)
            return;

        throw new IllegalArgumentException(errorMessage);
    }

    /**
     * Throws an IllegalArgumentException if the argument is false.
     * The message replaces each {@code %s} in {@code errorMessage} with the next value.
     *
     * @throws IllegalArgumentException if the argument is false.
     */
    public static void e(boolean isTrue, String errorMessage, Object... values) {
        if (isTrue)
            return;

        // z fills only the %s markers, so any other format specifier in the message stays as
        // written.
        throw new IllegalArgumentException(z(errorMessage, values));
    }

    /**
     * Throws an IllegalArgumentException if the argument is false.
     */
    public static void f(String errorMessage, boolean isTrue) {
        if (isTrue)
            return;

        // String.valueOf turns a null message into the text "null".
        throw new IllegalArgumentException(String.valueOf(errorMessage));
    }

    /**
     * Throws a {@link IllegalArgumentException} if {@code isTrue} is false.
     *
     * <p>The message will use the format defined by
     * {@link String#format} with {@code errorMessageTemplate} as
     * the template and {@code errorMessageArgs} as the template
     * arguments.
     */
    public static void g(boolean isTrue, String errorMessageTemplate, Object... errorMessageArgs) {
        if (isTrue)
            return;

        // Unlike e, this uses String.format. A malformed template throws IllegalFormatException,
        // itself an IllegalArgumentException, carrying the formatter's message instead.
        throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
    }

    /**
     * Passes only when the calling thread's looper is the handler's looper. Otherwise the message
     * parts name the handler's thread and the caller's, or "null current looper" when the caller
     * has no looper.
     */
    public static void h(Handler handler) {
        Looper looper = Looper.myLooper();
        if (looper == handler.getLooper()) {
            return;
        } else {
            String current = null != looper ? looper.getThread().getName() : "null current looper";
            throw new IllegalStateException(androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.o("Must be called on ",
                    handler.getLooper().getThread().getName(), " thread, but got ", current, "."));
        }
    }

    /**
     * Same looper comparison as h, but throws with the caller's message.
     */
    public static void i(zau handler, String message) {
        if (Looper.myLooper() != handler.getLooper())
            throw new IllegalStateException(message);
    }

    /**
     * Throws with message unless it is called on the main thread.
     */
    public static void j(String message) {
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new IllegalStateException(message);
    }

    /**
     * Rejects null or empty strings through TextUtils.isEmpty; a string of spaces passes.
     */
    public static void k(String value) {
        if (!TextUtils.isEmpty(value))
            return;
        throw new IllegalArgumentException("Given String is empty or null");
    }

    /**
     * Same check as k, but with the caller's message, which comes first in the argument list.
     */
    public static void l(String message, String value) {
        if (!TextUtils.isEmpty(value))
            return;
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws only on a thread named GoogleApiHandler; threads with no looper always pass.
     */
    public static void m() {
        Looper looper = Looper.myLooper();
        if (looper == null || !"GoogleApiHandler".equals(looper.getThread().getName()))
            return;

        throw new IllegalStateException("Must not be called on GoogleApiHandler thread.");
    }

    /**
     * The reverse of j: throws only when called on the main thread.
     */
    public static void n(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        throw new IllegalStateException(message);
    }

    /**
     * o, p and q each throw NullPointerException on null and return otherwise. o shows a null
     * message as "null", while q passes the message through unchanged.
     */
    public static void o(Object obj, String message) {
        if (!(obj == null))
            return;

        throw new NullPointerException(String.valueOf(message));
    }

    public static void p(Object obj) {
        if (!(obj == null))
            return;

        throw new NullPointerException("null reference");
    }

    public static void q(Object obj, String message) {
        if (!(obj == null))
            return;
        throw new NullPointerException(message);
    }

    /**
     * r and t are the same state check. s adds a message and shows a null message as "null".
     */
    public static void r(boolean isTrue) {
        if (isTrue)
            return;

        throw new IllegalStateException();
    }

    public static void s(String errorMessage, boolean isTrue) {
        if (isTrue)
            return;

        throw new IllegalStateException(String.valueOf(errorMessage));
    }

    public static void t(boolean isTrue) {
        if (isTrue)
            return;

        throw new IllegalStateException();
    }

    /**
     * Closes quietly: a null closeable is skipped and IOException is swallowed, but unchecked
     * exceptions from close still propagate.
     */
    public static void u(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) { /*Do-nothing*/}
        }
    }

    /**
     * Joins the buffers collected by K into one array of size bytes, removing them from the deque;
     * every buffer before the last must be full. For example, 300 bytes read as a full 128 buffer
     * plus 172 bytes of a 512 buffer: the first buffer is copied and padded to 300, then 172 bytes
     * come from the second and go in at offset 128.
     */
    public static byte[] v(ArrayDeque buffers, int size) {
        if (buffers.isEmpty())
            return new byte[0];

        byte[] prev = (byte[]) buffers.remove();
        // When the first buffer holds exactly size bytes, it is returned as is, with no copy.
        if (prev.length == size) {
            return prev;
        }
        int remaining = size - prev.length;
        byte[] result = Arrays.copyOf(prev, size);
        while (remaining > 0) {
            byte[] next = (byte[]) buffers.remove();
            int needed = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, size - remaining, needed);
            remaining -= needed;
        }
        return result;
    }


    /**
     * Logs under the tag Vision only when ERROR level is loggable. If DEBUG is loggable as well,
     * the formatted message is logged with the full throwable. Otherwise the log holds the
     * message, ": " and the throwable's toString, with no stack trace.
     */
    public static void x(Throwable error, String template, Object... args) {
        if (Log.isLoggable("Vision", 6)) {
            if (Log.isLoggable("Vision", 3)) {
                Log.e("Vision", String.format(template, args), error);
                return;
            }
            String message = String.format(template, args);
            String errorText = String.valueOf(error);
            int capacity = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.c(message, 2);
            StringBuilder builder = new StringBuilder(errorText.length() + capacity);
            builder.append(message);
            builder.append(": ");
            builder.append(errorText);
            Log.e("Vision", builder.toString());
        }
    }

    /**
     * Turns Z reordering on or off for the canvas. On API 29 and up this goes through enableZ and
     * disableZ; below that, y invokes the reflected insertReorderBarrier or insertInorderBarrier
     * method cached in b and c.
     */
    public static void y(Canvas canvas, boolean enable) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            if (enable)
                canvas.enableZ();
            else
                canvas.disableZ();
            return;
        }
        // d makes the reflective lookup run only once. If the lookup throws, d is still set, so a
        // method left null stays null for every later call.
        if (!d) {
            // The lookup is retried on the next call while either barrier method is missing.
            lookup:
            {
                try {
                    if (sdk == 28) {
                        // On API 28 the Canvas methods are found by calling
                        // Class.getDeclaredMethod itself through reflection rather than calling it
                        // directly.
                        Method declaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                        b = (Method) declaredMethod.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                        c = (Method) declaredMethod.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                    } else {
                        b = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                        c = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                    }
                    Method method = b;
                    if (method == null || c == null) {
                        break lookup;
                    }
                    method.setAccessible(true);
                    c.setAccessible(true);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
                }
                d = true;
            }
        }
        // A method that is missing makes the call do nothing, and invocation failures are ignored,
        // so drawing continues either way.
        try {
            if (enable) {
                Method reorderBarrier = b;
                if (reorderBarrier != null) {
                    reorderBarrier.invoke(canvas, new Object[0]);
                }
            }
            if (!enable) {
                Method inorderBarrier = c;
                if (inorderBarrier != null) {
                    inorderBarrier.invoke(canvas, new Object[0]);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Replaces each {@code %s} in the template with the next argument; arguments left over
     * are appended in square brackets.
     */
    public static String z(String template, Object... args) {
        // The builder is presized for the template plus about 16 characters per argument.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int i = 0;
        // For example, z("a %s b %s", 1) gives "a 1 b %s", and z("x %s", 1, 2, 3) gives "x 1 [2,
        // 3]".
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template.substring(templateStart));
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Barrier methods cached by y: b inserts a reorder barrier and c an inorder barrier. On API 29
     * and up y returns before reading them.
     */
    public static Method b;
    public static Method c;
    public static boolean d;

    public static zzi a;
}
