package app.billpay;

import app.status.StatusCode;

public abstract class StatusConstants {
    /**
     * Sentinel stored by StatusHolder.wrap in place of a null value.
     */
    public static final StatusCode NULL_STATUS = new StatusCode("NULL", 3);

}
