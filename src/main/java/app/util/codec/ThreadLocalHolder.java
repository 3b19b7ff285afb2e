/*
 * Holds one shared raw ThreadLocal, which gives each thread its own value.
 */
package app.util.codec;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal list = new ThreadLocal();
}
