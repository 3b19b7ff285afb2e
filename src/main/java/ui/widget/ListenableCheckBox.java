/*
 * Checkbox that remembers its change listener, so setCheckedSilently can change the state with the
 * listener detached, while setChecked reports a state without applying it.
 */
package ui.widget;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class ListenableCheckBox extends AppCompatCheckBox {
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;

    public ListenableCheckBox(Context context) {
        super(context);
    }

    public final void setCheckedSilently(boolean checked) {
        // Nothing happens when the box already has the requested state. Otherwise the listener is
        // removed, super.setChecked runs directly (bypassing the override below), and the saved
        // listener is restored.
        if (isChecked() != checked) {
            super.setOnCheckedChangeListener(null);
            super.setChecked(checked);
            super.setOnCheckedChangeListener(this.onCheckedChangeListener);
        }
    }

    @Override
    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        this.onCheckedChangeListener = listener;
    }

    // only notifies the listener; the checked state itself is left unchanged
    @Override
    public final void setChecked(boolean checked) {
        if (this.onCheckedChangeListener != null) {
            this.onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }
}
