package app.payment.ui;

/**
 * The list screen behind the customer payment rows (FragmentGenericList), which starts their
 * fingerprint scans.
 */
public interface GenericListCallback {
}
