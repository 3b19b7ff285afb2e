package app.bill.fields;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.onboarding.OnboardCustomerDetailsFragment;
import com.pridelor.merchant.R;

/**
 * Check-change listener shared by several views across fragments.
 *
 * <p>The {@code kind} selects the behavior:
 * <ul>
 *   <li>{@link #KIND_ONETIME}, {@link #KIND_YEAR}, {@link #KIND_RECUR} — when checked, select
 *       the matching duration on the {@link UtilitySummaryFragment}.</li>
 *   <li>any other value — toggles the PAN number / acknowledgement rows of the
 *       {@link OnboardCustomerDetailsFragment}.</li>
 * </ul>
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    static final int KIND_ONETIME = 0;
    static final int KIND_YEAR = 1;
    static final int KIND_RECUR = 2;

    public final int kind;
    public final Fragment fragment;

    public CheckChangeListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The duration kinds act only when a box becomes checked. Unchecking one is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (kind) {
            case KIND_ONETIME:
                if (checked) {
                    UtilitySummaryFragment.selectDuration((UtilitySummaryFragment) fragment,
                            true, false, false);
                }
                break;
            case KIND_YEAR:
                if (checked) {
                    UtilitySummaryFragment.selectDuration((UtilitySummaryFragment) fragment,
                            false, true, false);
                }
                break;
            case KIND_RECUR:
                if (checked) {
                    UtilitySummaryFragment.selectDuration((UtilitySummaryFragment) fragment,
                            false, false, true);
                }
                break;
            default:
                // Any kind other than 0 to 2 assumes a OnboardCustomerDetailsFragment. Any other
                // fragment type throws ClassCastException here.
                OnboardCustomerDetailsFragment frag = (OnboardCustomerDetailsFragment) fragment;
                View panNumberRow = frag.panNumberRow;
                // Checked shows the PAN number row and hides the acknowledgement rows. Unchecked
                // does the reverse.
                if (checked) {
                    panNumberRow.setVisibility(View.VISIBLE);
                } else {
                    panNumberRow.setVisibility(View.GONE);
                }
                frag.panAckRow.setVisibility(checked ? View.GONE : View.VISIBLE);
                if (!checked) {
                    // Unchecking resets the acknowledgement choice to yes and shows its number and
                    // date rows.
                    frag.panAckRadioGroup.check(R.id.radio_frag_onboard_kuapan_yes);
                    frag.panAckNumberRow.setVisibility(View.VISIBLE);
                    frag.panAckDateRow.setVisibility(View.VISIBLE);
                } else {
                    frag.panAckNumberRow.setVisibility(View.GONE);
                    frag.panAckDateRow.setVisibility(View.GONE);
                    // The acknowledgement entries are cleared so hidden fields keep no earlier
                    // text.
                    frag.panAckNumberLayout.getEditText().setText("");
                    frag.panAckDateLayout.getEditText().setText("");
                }
                break;
        }
    }
}
