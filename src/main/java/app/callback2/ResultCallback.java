/*
 * Callback that receives an action string together with a message string.
 */
package app.callback2;

public interface ResultCallback {
    void deliver(String action , String message);

}
