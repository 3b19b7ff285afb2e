/*
 * Holds a single shared Placeholder created with argument 0.
 */
package app.core2;

import u.Placeholder;

public abstract class Constants {
    public static final Placeholder DEFAULT_INSTANCE = new Placeholder(0);
}
