package com.valtarix;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

/**
 * React Native host activity. ReactActivity (react-android) forwards every lifecycle callback to
 * the React instance; this class adds the touch filter of its content view.
 */
public class MainActivity extends ReactActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after ReactActivity's onCreate, so the React root is already the content view. Any
    // failure is swallowed so the activity still starts.
    try {
      // Ignore touches while another window covers the content view
      findViewById(android.R.id.content).setFilterTouchesWhenObscured(true);
    } catch (Exception e) {
    }
  }
}
