/*
 * Marker interface that declares no methods.
 */
package app.gesture2;

public interface GestureListener {
}
