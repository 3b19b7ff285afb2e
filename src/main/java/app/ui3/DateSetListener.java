/*
 * Date-set listener shared by four fragments; kind chooses which fragment the picked date is
 * written to and in which text format. The picker's month arrives zero-based, and each branch
 * either hands it to a Calendar or helper that expects that, or shifts it by one itself.
 */
package app.ui3;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import app.onboarding.OnboardCustomerDetailsFragment;
import app.onboarding.KuaOnboardFragment;
import app.sendmoney.CustomerRegistrationFragment;
import dateutil.DateFormatter;
import com.zalmevex.apblib.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final Fragment fragment;

    public DateSetListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                ForgetMpinFragment forgetMpinFragment = (ForgetMpinFragment) this.fragment;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; both the picker and
                // Calendar use zero-based months, so the month is stored unchanged.
                forgetMpinFragment.dobCalendar.set(1, i);
                forgetMpinFragment.dobCalendar.set(2, i2);
                forgetMpinFragment.dobCalendar.set(5, i3);
                forgetMpinFragment.dobInput
                        .setText(new SimpleDateFormat("dd-MM-yyyy").format(forgetMpinFragment.dobCalendar.getTime()));
                return;
            case 1:
                // The helper formats the raw year, month and day and sets the layout's text only
                // if the result is not empty.
                AppUtil.setLayoutTextIfNotEmpty(
                        ((OnboardCustomerDetailsFragment) this.fragment).panAckDateLayout, AppUtil.formatDateDdMmYyyy(i, i2, i3));
                return;
            case 2:
                KuaOnboardFragment kuaOnboardFragment = (KuaOnboardFragment) this.fragment;
                StringBuilder sb = new StringBuilder("");
                // Days under 10 get a leading zero, so the day always has two digits; the month
                // below is padded the same way.
                if (i3 < 10) {
                    sb.append("0" + i3);
                } else {
                    sb.append(i3 + "");
                }
                sb.append("/");
                // The zero-based month is shifted by one, so day 5 with picker month 8 becomes
                // "05/09/" followed by the unpadded year.
                int i4 = i2 + 1;
                if (i4 < 10) {
                    sb.append("0" + i4);
                } else {
                    sb.append(i4 + "");
                }
                sb.append("/").append(i + "");
                kuaOnboardFragment.panAckDateLayout.getEditText().setText(sb);
                return;
            default:
                // The date is shown as two-digit day, short month name and year. The US locale
                // keeps the month names in English whatever the device language.
                Date date = DateFormatter.createDate(i, i2, i3);
                ((CustomerRegistrationFragment) this.fragment)
                        .dobEditText.setText(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date));
                return;
        }
    }
}
