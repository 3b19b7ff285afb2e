package app.callback4;

/**
 * The form-builder list that a row's long clicks go to; the adapter is this listener for every row.
 */
public interface LongClickListener {
}
