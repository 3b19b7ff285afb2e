/*
 * Lets an action mode start only when type is 0 or 1, and empties its menu when it is prepared;
 * any other type, including the default 4, refuses creation.
 */
package app.form

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

open class ActionModeCallback(var type: Int) : ActionMode.Callback {

    constructor() : this(4)

    override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
        return when (type) {
            0, 1 -> true
            else -> false
        }
    }

    /**
     * Clearing the menu leaves an action mode of type 0 or 1 with no items to show; returning
     * false reports that nothing needs updating.
     */
    final override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
        when (type) {
            0, 1 -> menu.clear()
        }
        return false
    }

    final override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
        return false
    }

    final override fun onDestroyActionMode(actionMode: ActionMode) {}
}
