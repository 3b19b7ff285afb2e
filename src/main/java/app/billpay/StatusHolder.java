/*
 * Shared constants: an empty sink, two StatusCode values, and wrap, which boxes any value into a
 * ResultWrapper.
 */
package app.billpay;

import app.result.ResultWrapper;
import app.sink.EmptySink;
import app.status.StatusCode;

public abstract class  StatusHolder {

    public static final EmptySink EMPTY_HOLDER = new EmptySink();

    public static final StatusCode STATUS_NONE = new StatusCode("NONE", 3);
    public static final StatusCode STATUS_PENDING = new StatusCode("PENDING", 3);

    /**
     * Wraps the value, substituting {@link StatusConstants#NULL_STATUS} for null.
     */
    public static final ResultWrapper wrap(Object value) {
        // Swapping null for NULL_STATUS means the wrapper never holds null; wrap(null) yields a
        // wrapper around that Symbol.
        return new ResultWrapper(value == null ? StatusConstants.NULL_STATUS : value);
        }

    }
