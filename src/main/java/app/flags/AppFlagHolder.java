/*
 * A final subclass of ValueHolder that adds no members of its own.
 */
package app.flags;

import app.values.ValueHolder;

public final class AppFlagHolder extends ValueHolder
{

}
