package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.utility.dto.ValidationDto;
import com.zalmevex.apblib.view.SpinnerView;
import com.pridelor.merchant.R;

import java.util.ArrayList;

/**
 * Listener on a validation spinner. Sets the spinner's tags and stores the value at this
 * listener's level (and its shown level value) into the utility block.
 */
public final class WaterValidationSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int position;
    public final WaterUtilityFieldsFragment owner;
    public final SpinnerView spinner;
    public final ValidationDto validation;
    public final ArrayList shownValues;

    public WaterValidationSpinnerListener(int position, WaterUtilityFieldsFragment owner, SpinnerView spinner,
                                      ValidationDto validation, ArrayList shownValues) {
        this.position = position;
        this.owner = owner;
        this.spinner = spinner;
        this.validation = validation;
        this.shownValues = shownValues;
    }

    /**
     * The fixed entry and the shown text are looked up by the selected item index pos. The block
     * slot depends only on this listener's level.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The guard tests the level, so it fires only for a listener built with level -1. It then
        // clears from level 0 and stores nothing.
        if (position == -1) {
            WaterUtilityFieldsFragment.resetReferenceViews(owner, position + 1);
            return;
        }
        // The fixed list and shownValues are read at the selected item index pos. For example,
        // selecting item 2 reads index 2 of each.
        spinner.setTag(R.id.spinner_non_agriculture_income,
                validation.getValidation().getFixed().get(pos).getValue());
        spinner.setTag(R.id.spinner_occupation, shownValues.get(pos));
        // Later levels are cleared before this level is stored, so no stale deeper reference
        // survives.
        WaterUtilityFieldsFragment.resetReferenceViews(owner, position + 1);

        // Levels 0 to 4 fill ref1 to ref5. Other levels store nothing but still reset and rebuild.
        switch (position) {
            case 0:
                owner.utilityBlock.ref1Label = validation.getId();
                owner.utilityBlock.ref1Value =
                        validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref1ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 1:
                owner.utilityBlock.ref2Label = validation.getId();
                owner.utilityBlock.ref2Value =
                        validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref2ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 2:
                owner.utilityBlock.ref3Label = validation.getId();
                owner.utilityBlock.ref3Value =
                        validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref3ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 3:
                owner.utilityBlock.ref4Label = validation.getId();
                owner.utilityBlock.ref4Value =
                        validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref4ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 4:
                owner.utilityBlock.ref5Label = validation.getId();
                owner.utilityBlock.ref5Value =
                        validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref5ShownLevelValue = (String) shownValues.get(pos);
                break;
        }
        // The next level is built only after this one is stored.
        WaterUtilityFieldsFragment.setupReferenceViews(owner, position + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
