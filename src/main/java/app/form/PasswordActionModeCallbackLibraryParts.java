package app.form;

import android.view.Menu;

// Library parts of PasswordActionModeCallback.java, moved here unchanged: React Native's own selection menu callback of its
// text input (com.facebook.react.views.textinput), which react-android on the class path holds; the app makes only modes 0 and 1.
final class PasswordActionModeCallbackLibraryParts {
  static boolean onCreateActionMode(Object owner, Menu menu) {
        // Any mode other than 0 or 1 needs the owner to be a g_2; when its H is true, no action
        // mode starts.
        if (((com.facebook.react.views.textinput.g_2) owner).H) {
          return false;
        }
        menu.removeItem(android.R.id.pasteAsPlainText);
        return true;
  }
}
