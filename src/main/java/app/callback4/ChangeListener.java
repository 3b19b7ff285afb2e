package app.callback4;

/**
 * The form-builder list, notified through its adapter when a row's text changes; the adapter is this listener for every row.
 */
public interface ChangeListener {
}
