/*
 * Action-mode callback for selection menus. Creation is always allowed, but for modes 0 and 1 the
 * menu is emptied on prepare, so no selection actions appear; any other mode keeps its menu.
 */
package app.form;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class PasswordActionModeCallback implements ActionMode.Callback {
  public final int mode;
  public final Object owner;

  public PasswordActionModeCallback(Object owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }


  public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    // No menu item is handled here.
    return false;


  }

  public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
    switch (this.mode) {
      case 0:
      case 1:
      default:
        return true;
    }
  }

  public final void onDestroyActionMode(ActionMode mode) {
  }

  public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    switch (this.mode) {
      case 0:
        // Returning false after clearing tells the framework the menu was not updated.
        menu.clear();
        return false;
      case 1:
        menu.clear();
        return false;
      default:
        return true;
    }
  }
}
