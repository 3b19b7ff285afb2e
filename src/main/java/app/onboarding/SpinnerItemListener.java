/*
 * Stores the position chosen on an AadhaarPersonalDetailsFragment spinner in one of the owner's
 * index fields, picked by mode, with -1 meaning nothing is chosen. Marital status, occupation and
 * income form a cascade. A new marital choice resets and rebuilds the occupation spinner, and a
 * new occupation resets and rebuilds income. The maritalRestored and corporateRestored flags let
 * one selection pass without that reset and are cleared when used.
 */
package app.onboarding;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zalmevex.apblib.onboarding.dto.AadhaarBlock;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;
import app.config.MerchantOptions;
import app.dispatch.AppUtils2;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
  public final int mode;
  public final AadhaarPersonalDetailsFragment owner;

  public SpinnerItemListener(AadhaarPersonalDetailsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    AadhaarPersonalDetailsFragment owner = this.owner;
    switch (this.mode) {
      case 0:
        if (position >= 0) {
          String dob = AppUtils2.getInputText(owner.nomineeDobLayout);
          // With no nominee date entered, the relation spinner is emptied, guardianRelationIndex
          // is reset and an error asks for the nominee's age first.
          if (!AppUtil.isNotNullOrNull(dob)) {
            owner.nomineeDobLayout.getEditText().setText("");
            AppUtil.showLayoutError(owner.nomineeDobLayout, owner.getString(R.string.set_nominee_age));
            owner.nomineeRelationSpinner.setAdapter(new ArrayAdapter(owner.getContext(), R.layout.spinner_item));
            owner.guardianRelationIndex = -1;
          } else if (MerchantOptions.relationOptions.contains(owner.nomineeRelations.get(position).toUpperCase()) && AppUtil.calculateAgeFromString(dob) < 18) {
            // Relations listed in MerchantOptions.relationOptions, compared in upper case, are
            // refused for a nominee under 18. A dialog shows and the spinner goes back to row 0
            // without updating nomineeRelationIndex.
            owner.showErrorDialog(owner.getString(R.string.nominee_dob_relation_error), owner.thirdErrorListener, false);
            owner.nomineeRelationSpinner.setSelection(0);
          } else {
            owner.nomineeRelationIndex = position;
          }
        }
        break;
      case 1:
        owner.corporateIndex = position;
        break;
      case 2:
        owner.guardianRelationIndex = position;
        break;
      case 3:
        owner.maritalIndex = position;
        // A restored marital value uses up the flag once and keeps the occupation already set. So
        // the first callback after a restore skips the rebuild, and later callbacks rebuild.
        if (position >= 0 && !owner.maritalRestored) {
          owner.occupationIndex = -1;
          owner.setupOccupationSpinner(owner.maritalStatuses.get(position));
        } else if (position >= 0 && owner.maritalRestored) {
          owner.maritalRestored = false;
        } else {
          owner.occupationIndex = -1;
          owner.occupationSpinner.setAdapter(new ArrayAdapter(owner.getContext(), R.layout.spinner_item));
        }
        break;
      case 4:
        owner.occupationIndex = position;
        // The occupation cascade runs only when AadhaarBlock.isSba accepts agentZone. Otherwise
        // only occupationIndex is stored.
        if (AadhaarBlock.isSba(owner.aadhaarBlock.agentZone)) {
          if (position >= 0 && !owner.corporateRestored) {
            // Positions 0 and 2 show the salaried-account section. Any other occupation hides that
            // section and the corporate spinner, blanks aadhaarBlock.occupation, checks No and
            // resets the corporate spinner to row 0.
            if (position != 0 && position != 2) {
              owner.rootView.findViewById(R.id.linLay_onboard3_sal_acc).setVisibility(View.GONE);
              owner.rootView.findViewById(R.id.rr_onboard3_corporate_spinner).setVisibility(View.GONE);
              owner.aadhaarBlock.occupation = "";
              owner.salariedRadioGroup.check(R.id.radioBtnNo);
              owner.corporateSpinner.setSelection(0);
            } else {
              owner.rootView.findViewById(R.id.linLay_onboard3_sal_acc).setVisibility(View.VISIBLE);
            }

            owner.incomeIndex = -1;
            AadhaarPersonalDetailsFragment.setupIncomeSpinner(owner);
          } else if (position >= 0 && owner.corporateRestored) {
            owner.corporateRestored = false;
          } else {
            owner.incomeIndex = -1;
            if (owner.incomeSpinner != null) {
              owner.incomeSpinner.setAdapter(new ArrayAdapter(owner.getContext(), R.layout.spinner_item));
            }
          }
        }
        break;
      default:
        owner.incomeIndex = position;
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
    switch (this.mode) {
      case 0:
        this.owner.nomineeRelationIndex = -1;
        return;
      case 1:
        this.owner.corporateIndex = -1;
        return;
      case 2:
        this.owner.guardianRelationIndex = -1;
        return;
      case 3:
        this.owner.maritalIndex = -1;
        this.owner.occupationIndex = -1;
        // Emptying the occupation adapter leaves no old choices once the marital status is
        // cleared.
        this.owner.occupationSpinner.setAdapter(new ArrayAdapter(this.owner.getContext(), R.layout.spinner_item));
        return;
      case 4:
        this.owner.occupationIndex = -1;
        this.owner.incomeIndex = -1;
        this.owner.incomeSpinner.setAdapter(new ArrayAdapter(this.owner.getContext(), R.layout.spinner_item));
        return;
      default:
        this.owner.incomeIndex = -1;
    }
  }
}
