/*
 * Restores a saved spinner choice on AadhaarPersonalDetailsFragment from aadhaarBlock. Mode 0
 * restores occupation from aadhaarBlock.mobileNumber through restoreSpinnerSelection, then
 * rebuilds the income spinner. Other modes look up aadhaarBlock.emailAddress in incomeOptions,
 * ignoring case, and select the match.
 */
package app.onboarding;

import android.widget.ArrayAdapter;

import com.pridelor.merchant.R;

public final class OptionsRunnable implements Runnable {
  public final int mode;
  public final AadhaarPersonalDetailsFragment owner;

  public OptionsRunnable(AadhaarPersonalDetailsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        // An empty stored value skips restoring and leaves the current index alone.
        if (this.owner.aadhaarBlock.mobileNumber.length() > 0) {
          this.owner.occupationIndex = this.owner.restoreSpinnerSelection(this.owner.occupationSpinner, this.owner.occupations, this.owner.aadhaarBlock.mobileNumber, R.id.input_layout_onboard_aadhaar3_occupation, 10002);
          AadhaarPersonalDetailsFragment.setupIncomeSpinner(this.owner);
        }
        break;
      default:
        if (this.owner.aadhaarBlock.emailAddress.length() > 0) {
          this.owner.incomeIndex = AadhaarPersonalDetailsFragment.indexOfIgnoreCase(this.owner.aadhaarBlock.emailAddress, this.owner.incomeOptions);
          // indexOfIgnoreCase yields -1 when no option matches, and the spinner is then left as it
          // was.
          if (this.owner.incomeIndex != -1) {
            this.owner.incomeSpinner.setAdapter(new ArrayAdapter(this.owner.getContext(), R.layout.spinner_item, this.owner.incomeOptions));
            // The selected row is the found index, e.g. index 2 selects row 2.
            this.owner.incomeSpinner.setSelection(this.owner.incomeIndex);
          }
        }
    }
  }
}
