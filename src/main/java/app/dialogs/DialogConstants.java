/*
 * Holds a zero default; class initialisation also constructs an EndpointsAndDialogs instance.
 */
package app.dialogs;

public abstract class DialogConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new com.google.common.reflect.EndpointsAndDialogs(27, 0);
    }
}
