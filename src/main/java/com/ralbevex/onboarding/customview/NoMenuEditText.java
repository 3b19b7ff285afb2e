/*
 * An edit text that blocks the usual text-editing extras: long press, the selection action menu,
 * pasting, suggestions and the insertion handle. Every constructor calls init, which installs the
 * blocking callback and a touch listener. On each press, onTouchEvent also switches off the
 * framework's insertion controller by reflection before the normal touch handling runs.
 */
package com.ralbevex.onboarding.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class NoMenuEditText extends AppCompatEditText {

    private final Context context;

    public NoMenuEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        setLongClickable(false);
        // Returning false from onCreateActionMode cancels the action mode, so no cut, copy or
        // paste menu appears.
        setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch (View v, MotionEvent event){
                // Focus is cleared on every touch, and returning false lets the event continue on
                // to onTouchEvent.
                clearFocus();
                return false;
            }
        });

    }

    /**
     * Reaches TextView's private editor and sets its insertion-controller flag to false so the
     * cursor handle does not appear. If the field or class is not found, the exception is
     * swallowed and the default behaviour remains.
     */
    private void setInsertionDisabled() {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);

            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            // ignore exception here
        }
    }

    // TextView.canPaste() is hidden from the SDK, so this override is not annotated.
    public boolean canPaste() {
        return false;
    }

    @Override
    public boolean isSuggestionsEnabled () {
        // Turns off the spelling and completion suggestion popups for this field.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set again on every press before super handles the touch, so the flag is already off when
        // the editor reacts to it.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            setInsertionDisabled();

        return super.onTouchEvent(event);
    }

    public class ActionModeCallbackInterceptor implements ActionMode.Callback {

        /**
         * Private, so only the enclosing view can create the interceptor.
         */
        private ActionModeCallbackInterceptor() {
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        public void onDestroyActionMode(ActionMode mode){
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    }

    public NoMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NoMenuEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
}
