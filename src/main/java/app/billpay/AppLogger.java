package app.billpay;

import android.util.Log;

import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers;
import com.facebook.imagepipeline.cache.e_2;


/**
 * Every tag is "unknown:" plus a suffix. Log.println writes at the given priority without checking
 * isLoggable; only logImageCacheWarning and debugFormat consult it.
 */
public abstract class AppLogger {

    public static boolean loggingEnabled;
    public static final int logLevel;

    /**
     * logs an error tagged with the class name, followed by the throwable's stack trace
     *
     * @param clasz the class whose simple name forms the tag
     * @param message the error message
     * @param throwable the throwable whose stack trace is appended
     */
    public static void logErrorThrowable(Class clasz, String message, Throwable throwable) {
        // A null clasz throws NullPointerException before anything is written. For an anonymous
        // class getSimpleName returns "", so the tag is just "unknown:".
        Log.println(Log.ERROR, "unknown:".concat(clasz.getSimpleName()),
                AnalyticsAndTextHelpers.r(message, '\n').append(Log.getStackTraceString(throwable)).toString());
    }

    /**
     * logs a warning tagged with the class name
     *
     * @param clasz the class whose simple name forms the tag
     * @param message the warning message
     */
    public static void logWarn(Class clasz, String message) {
        Log.println(Log.WARN, "unknown:".concat(clasz.getSimpleName()), message);
    }

    /**
     * logs a warning tagged with the class name, followed by the exception's stack trace
     *
     * @param clasz the class whose simple name forms the tag
     * @param message the warning message
     * @param exception the exception whose stack trace is appended
     */
    public static void logWarnException(Class clasz, String message, Exception exception) {
        // Log.getStackTraceString returns an empty string when the cause chain contains an
        // UnknownHostException.
        Log.println(Log.WARN, "unknown:".concat(clasz.getSimpleName()),
                AnalyticsAndTextHelpers.r(message, '\n').append(Log.getStackTraceString(exception)).toString());
    }

    /**
     * logs an error tagged with the class name
     *
     * @param clasz the class whose simple name forms the tag
     * @param message the error message
     */
    public static void logError(Class clasz, String message) {
        Log.println(Log.ERROR, "unknown:".concat(clasz.getSimpleName()), message);
    }

    /**
     * logs a formatted error tagged with the class name
     *
     * @param clasz the class whose simple name forms the tag
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logErrorFormatted(Class clasz, String message, Object... varargs) {
        String simpleName = clasz.getSimpleName();
        // A null Locale applies no localization, so "%.2f" with 1.5 yields "1.50" on every device.
        // A specifier without a matching argument throws an IllegalFormatException to the caller.
        String formatted = String.format(null, message, varargs);
        Log.println(Log.ERROR, "unknown:".concat(simpleName), formatted);
    }

    /**
     * logs a formatted error under the PermissionsModule tag, followed by the exception's stack trace
     *
     * @param exception the exception whose stack trace is appended
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logPermissionsError(Exception exception, String message, Object... varargs) {
        // The tag is fixed; no class name is used.
        Log.println(Log.ERROR, "unknown:PermissionsModule",
                AnalyticsAndTextHelpers.r(String.format(null, message, varargs), '\n')
                .append(Log.getStackTraceString(exception)).toString());
    }

    /**
     * logs a formatted error tagged with the class name, followed by the exception's stack trace
     *
     * @param clasz the class whose simple name forms the tag
     * @param exception the exception whose stack trace is appended
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logErrorException(Class clasz, Exception exception, String message, Object... varargs) {
        String simpleName = clasz.getSimpleName();
        String formatted = String.format(null, message, varargs);
        Log.println(Log.ERROR, "unknown:".concat(simpleName),
                AnalyticsAndTextHelpers.r(formatted, '\n').append(Log.getStackTraceString(exception)).toString());
    }

    /**
     * logs an error under the given tag, followed by the throwable's stack trace if there is one
     *
     * @param tag the tag suffix
     * @param message the error message
     * @param throwable the nullable throwable
     */
    public static void logErrorTagThrowable(String tag, String message, Throwable throwable) {
        // A null throwable contributes an empty string instead of a stack trace.
        Log.println(Log.ERROR, "unknown:" + tag,
                AnalyticsAndTextHelpers.r(message, '\n').append(throwable == null ? "" : Log.getStackTraceString(throwable))
                .toString());
    }

    /**
     * logs an error under the given tag
     *
     * @param tag the tag suffix
     * @param message the error message
     */
    public static void logErrorTag(String tag, String message) {
        // String "+" turns a null tag into "unknown:null", whereas the concat-based variants throw
        // NullPointerException on a null tag.
        Log.println(Log.ERROR, "unknown:" + tag, message);
    }

    /**
     * logs a formatted error under the given tag
     *
     * @param tag the tag suffix
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logErrorFormattedWithTag(String tag, String message, Object... varargs) {
        String formatted = String.format(null, message, varargs);
        Log.println(Log.ERROR, "unknown:" + tag, formatted);
    }

    /**
     * logs a formatted error under the given tag, joined with String.concat
     *
     * @param tag the tag suffix
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logErrorTagFormatted(String tag, String message, Object... varargs) {
        String formatted = String.format(null, message, varargs);
        // Unlike logErrorFormattedWithTag, a null tag here throws NullPointerException from
        // concat.
        Log.println(Log.ERROR, "unknown:".concat(tag), formatted);
    }

    /**
     * logs a formatted warning for the image cache, followed by the error's stack trace
     *
     * @param error the exception whose stack trace is appended
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logImageCacheWarning(Exception error, String message, Object... varargs) {
        // The tag comes from e_2's simple name, giving "unknown:e_2".
        if (isLoggable(Log.WARN)) {
            logWarnException(e_2.class, String.format(null, message, varargs), error);
        }
    }

    /**
     * formats the message at verbose level; the result is never logged
     */
    public static void debugFormat(String message, Object arg1, Object arg2, Object arg3) {
        if (isLoggable(Log.VERBOSE)) {
            String.format(null, message, new Object[]{arg1, arg2, arg3});
        }
    }

    /**
     * Android priorities run VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6, ASSERT 7, so this is
     * true only for WARN and above.
     */
    public static final boolean isLoggable(int level) {
        return Log.WARN <= level;
    }

    /**
     * logs a warning under the given tag
     *
     * @param tag the tag suffix
     * @param message the warning message
     */
    public static void logWarnTag(String tag, String message) {
        // Uses "+", so a null tag logs under "unknown:null".
        Log.println(Log.WARN, "unknown:" + tag, message);
    }

    /**
     * logs a warning under the given tag, followed by the exception's stack trace
     *
     * @param tag the tag suffix
     * @param message the warning message
     * @param exception the exception whose stack trace is appended
     */
    public static void logWarnTagException(String tag, String message, Exception exception) {
        // concat here throws NullPointerException on a null tag.
        Log.println(Log.WARN, "unknown:".concat(tag),
                AnalyticsAndTextHelpers.r(message, '\n').append(Log.getStackTraceString(exception)).toString());
    }

    /**
     * logs a formatted warning under the given tag
     *
     * @param tag the tag suffix
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logWarnTagFormatted(String tag, String message, Object... varargs) {
        String formatted = String.format(null, message, varargs);
        Log.println(Log.WARN, "unknown:" + tag, formatted);
    }

    /**
     * logs a formatted warning under the ReactNative tag, followed by the throwable's stack trace if there is one
     *
     * @param throwable the nullable throwable
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logWarnReactNative(Throwable throwable, String message, Object... varargs) {
        // throwable may be null; then no stack trace is appended.
        Log.println(Log.WARN, "unknown:ReactNative",
                AnalyticsAndTextHelpers.r(String.format(null, message, varargs), '\n')
                .append(throwable == null ? "" : Log.getStackTraceString(throwable)).toString());
    }

    /**
     * logs a formatted warning tagged with the class name
     *
     * @param clasz the class whose simple name forms the tag
     * @param message the format string
     * @param varargs the format arguments
     */
    public static void logWarnFormatted(Class clasz, String message, Object... varargs) {
        String simpleName = clasz.getSimpleName();
        // Formatting runs before Log.println, so a bad format string throws and nothing is logged.
        String formatted = String.format(null, message, varargs);
        Log.println(Log.WARN, "unknown:".concat(simpleName), formatted);
    }

    static {
        logLevel = 0;
        loggingEnabled = true;

    }

}
