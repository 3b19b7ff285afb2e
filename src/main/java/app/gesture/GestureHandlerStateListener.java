/*
 * Callback that receives a new state value for the handler with the given tag.
 */
package app.gesture;

public interface GestureHandlerStateListener {
    void setGestureHandlerState(int handlerTag, int state);
}
