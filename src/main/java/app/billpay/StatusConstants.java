/*
 * Holds NULL_STATUS, the Symbol that StatusHolder.wrap uses in place of null.
 */
package app.billpay;

import kotlinx.coroutines.internal.Symbol;

public abstract class StatusConstants {
    public static final Symbol NULL_STATUS = new Symbol("NULL");

}
