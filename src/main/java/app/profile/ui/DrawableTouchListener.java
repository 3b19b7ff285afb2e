package app.profile.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class DrawableTouchListener implements View.OnTouchListener {
    public final MyProfileFragment fragment;
    public final AppCompatTextView searchField;


    public DrawableTouchListener(MyProfileFragment fragment, AppCompatTextView searchField) {
        this.fragment = fragment;
        this.searchField = searchField;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Compares the raw touch X with the field's on-screen right edge minus the end drawable's width;
            // index 2 is the right compound drawable, which must be set or this throws.
            int[] location = new int[2];
            searchField.getLocationOnScreen(location);
            if (event.getRawX() >= (location[0] + searchField.getWidth() - searchField.getCompoundDrawables()[2].getBounds().width())) {
                //touched the right-hand drawable

                DialogUtil.showSimpleAlert(fragment.getActivity(), fragment.getString(R.string.mcash_note), fragment.okDialogListener);

                // Returning true consumes this down event; all other touches pass through.
                return true;
            }
        }
        return false;
    }
}
