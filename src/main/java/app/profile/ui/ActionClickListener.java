/*
 * Handles taps on the profile screen according to the action code fixed at construction. Action 0
 * replaces the contents of the activity's fragment container with a new-document screen and
 * records it on the back stack, so Back returns to the profile. Every other code opens a date
 * picker that starts on today's date. The picked date goes to a DatePickerListener built with code
 * 2, the fragment and the same Calendar.
 */
package app.profile.ui;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util3.DatePickerListener;

import com.pridelor.merchant.R;

import java.util.Calendar;
import java.util.Date;

public final class ActionClickListener implements View.OnClickListener {
    public final MyProfileFragment fragment;
    public final int action;

    public ActionClickListener(MyProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                Fragment frag = new AddNewDocumentFragment();
                FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The back-stack entry and the fragment tag share the name "Change mPIN", so
                // popBackStack or findFragmentByTag with that name reaches this screen.
                transaction.addToBackStack("Change mPIN");
                transaction.replace(R.id.frag_container, frag,
                        "Change mPIN");
                // commit() only schedules the swap, which runs later on the main thread, not
                // before this method returns.
                transaction.commit();
                break;
            }
            default:
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the
                // values pass through unchanged.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // requireActivity() throws if the fragment is no longer attached, so the dialog is
                // only built for a live screen.
                DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.requireActivity(), R.style.DialogTheme , new DatePickerListener(2, fragment, calendar), year, month, day);
                //Tell the date picker not to exceed today's date
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

                datePickerDialog.show();

                break;
        }

    }
}
