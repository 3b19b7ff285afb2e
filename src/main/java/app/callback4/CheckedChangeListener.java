package app.callback4;

/**
 * The form-builder list told when a row's check box or radio button changes; the adapter is this listener for every row.
 */
public interface CheckedChangeListener {
}
