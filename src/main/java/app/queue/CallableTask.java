/*
 * A Callable subtype adding no members, giving tasks a named type.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface CallableTask extends Callable {
}
