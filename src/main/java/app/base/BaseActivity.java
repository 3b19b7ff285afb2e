/*
 * Base for the app's screens: each lifecycle callback runs the superclass step, then passes a tag
 * and a message naming the callback and the concrete class to DialogUtils2.e. onCreate marks the
 * window secure and registers a SessionExpiryListener for this screen on the "session"
 * preferences. onDestroy unregisters that same instance through the sessionListener field, so the
 * two calls must stay paired. onNewIntent, onPause, onStart, onStop and onWindowFocusChanged are
 * final, so subclasses cannot replace them.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import app.log.DialogUtils2;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate runs; onDestroy hands this exact object back to unregister it, so
     * replacing it between the two calls would leave the first listener registered.
     */
    public SessionExpiryListener sessionListener;

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request code 5 and result code -1 in a subclass named PayActivity, the message reads
        // "[LIFECYCLE] onActivityResult(): 5, -1 PayActivity".
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE] onActivityResult(): " + requestCode + ", " + resultCode + " " + getClass().getSimpleName());
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 8192 = FLAG_SECURE
        getWindow().setFlags(8192, 8192);
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE] onCreate(): " + getClass().getSimpleName());
        // One listener per screen instance, holding this activity so that it can finish the screen
        // when the session ends.
        SessionExpiryListener sessionExpiryListener = new SessionExpiryListener(this);
        this.sessionListener = sessionExpiryListener;
        // The session values live in the "session" preferences (SessionManager); the field keeps
        // the listener reachable, since preferences hold their listeners weakly.
        getSharedPreferences("session", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(sessionExpiryListener);
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE]: onCreateOptionsMenu(): " + getClass().getSimpleName());
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Unregistering needs the instance that was registered; without this step the preferences
        // would keep calling a listener whose screen is already destroyed.
        getSharedPreferences("session", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this.sessionListener);
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE] onDestroy(): " + getClass().getSimpleName());
        super.onDestroy();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE] onNewIntent(): " + getClass().getSimpleName());
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onPause() {
        super.onPause();
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE] onPause(): " + getClass().getSimpleName());
        // Reapplies the flag from onCreate each time the screen pauses, so it is in force even if
        // it was cleared while the screen was shown.
        getWindow().setFlags(8192, 8192);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE] onResume(): " + getClass().getSimpleName());
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onStart() {
        super.onStart();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onStop() {
        super.onStop();
        DialogUtils2.e("BASE_ACTIVITY", "[LIFECYCLE] onStop(): " + getClass().getSimpleName());
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
