/*
 * Holds one process-wide AtomicBoolean, initially false, that threads can share.
 */
package app.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppFlags
{
	public static final AtomicBoolean flag = new AtomicBoolean();
}
