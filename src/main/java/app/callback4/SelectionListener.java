package app.callback4;

/**
 * The form-builder list that a row's selection goes to; the adapter is this listener for every row.
 */
public interface SelectionListener {
}
