package model;

/**
 * Body of a retailer response that is not in the code/errorCode form: APBResponse parses it with
 * Gson and posts it to SessionHandler.errorEvent as it came. No field of it is read.
 */
public class TransactionObserver {
}
