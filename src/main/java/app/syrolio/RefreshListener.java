/*
 * Callback interface whose single method, onRefresh, takes no arguments and returns nothing.
 */
package app.syrolio;

public interface RefreshListener {
    void onRefresh();
}
