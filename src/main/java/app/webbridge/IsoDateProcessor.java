/*
 * Holds one extended-format flag; the int constructor ignores its argument and leaves the flag
 * false.
 */
package app.webbridge;

public final class IsoDateProcessor {
    public static IsoDateProcessor defaultInstance;
    public boolean extendedFormat;

    public IsoDateProcessor(int ignored) {
        this.extendedFormat = false;
    }

    public IsoDateProcessor(boolean extended) {
        this.extendedFormat = extended;
    }
}
