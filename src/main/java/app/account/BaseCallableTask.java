/*
 * Abstract Callable<Object> base; it declares no members of its own.
 */
package app.account;

import java.util.concurrent.Callable;

public abstract class BaseCallableTask implements Callable<Object> {
}
