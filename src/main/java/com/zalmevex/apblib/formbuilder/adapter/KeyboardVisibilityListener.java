package com.zalmevex.apblib.formbuilder.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * listens for keyboard visibility and releases the denomination input if keyboard is closed manually
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * In mode 0 this must be a HigherDenominationViewHolder. In any other mode it must be a
     * DenominationViewHolder, with a DenominationAdapter as the adapter. A mismatch is caught
     * and printed.
     */
    public final RecyclerView.ViewHolder holder;
    public final int mode;
    public final RecyclerView.Adapter adapter;

    public KeyboardVisibilityListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every global layout pass, so each branch only acts when its state actually
        // needs changing.
        switch (mode) {
            case 0:
                try {
                    HigherDenominationViewHolder viewHolder1 = (HigherDenominationViewHolder) holder;
                    Rect r = new Rect();
                    View view = viewHolder1.itemView;
                    view.getWindowVisibleDisplayFrame(r);
                    int screenHeight = view.getRootView().getHeight();

                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;

                    // Example: with a root height of 2000 and a visible bottom of 1400, the gap is
                    // 600, which is over 300, so the keyboard counts as open. A bottom of 1900
                    // leaves 100, so it counts as closed. The 15% margin absorbs navigation bars.
                    if (keypadHeight > screenHeight * 0.15) {
                        // keyboard is opened
                    } else {

                        // keyboard is closed
                        if (viewHolder1.countInput.hasFocus()) {
                            viewHolder1.countInput.clearFocus();
                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(viewHolder1.countInput.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                try {
                    DenominationViewHolder viewHolder = (DenominationViewHolder) holder;
                    Rect r = new Rect();
                    View view = viewHolder.itemView;
                    view.getWindowVisibleDisplayFrame(r);
                    int screenHeight = view.getRootView().getHeight();

                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;

                    if (keypadHeight > screenHeight * 0.15) {
                        // keyboard is opened
                    } else {
                        // keyboard is closed
                        DenominationAdapter.hideKeyboard((DenominationAdapter) adapter, viewHolder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }
}
