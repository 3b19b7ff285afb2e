/*
 * Callback pair notified on resume and on pause.
 */
package app.player.listener;

public interface PlayerControlListener {

    void onResume();

    void onPause();

}
