/*
 * Single-method callback, usable as a lambda, that signals a refresh.
 */
package app.common;

public interface RefreshCallback {
    void onRefresh();
}
