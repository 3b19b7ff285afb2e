/*
 * Records a gas reference spinner selection on the owning fragment's utilityBlock and rebuilds the
 * spinner levels below it. The chosen value comes from the fixed entries of the level's
 * ValidationDto, and the shown text comes from the parallel shownValues list, both read at the
 * selected item index. The order of steps is tag the spinner, reset lower fields, fill this
 * level's ref slot and then set up level position + 1, so that deeper levels are recreated from
 * the new choice.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.utility.dto.ValidationDto;
import com.zalmevex.apblib.view.SpinnerView;
import com.pridelor.merchant.R;

import java.util.ArrayList;

/**
 * Listener on a reference spinner. Sets the spinner's tags and stores the selected value
 * (and shown level value) into the utility block.
 */
public final class GasReferenceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final GasUtilityFieldsFragment owner;
    /**
     * Level of this spinner: 0 to 4 select ref1 to ref5, and other values skip storing but still
     * reset and set up the next level.
     */
    public final int position;
    public final SpinnerView spinner;
    public final ValidationDto validation;
    /**
     * Must hold a String at every index the fixed list has, since each selection casts the entry
     * at the same index.
     */
    public final ArrayList shownValues;

    public GasReferenceSpinnerListener(GasUtilityFieldsFragment owner, int position, SpinnerView spinner,
                                     ValidationDto validation, ArrayList shownValues) {
        this.owner = owner;
        this.position = position;
        this.spinner = spinner;
        this.validation = validation;
        this.shownValues = shownValues;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // No valid item chosen: lower fields are cleared and the block is left unchanged.
        if (pos == -1) {
            GasUtilityFieldsFragment.resetReferenceFields(owner, position + 1);
            return;
        }
        // The stored value is read again from the fixed list in the switch below, so the tag and
        // the block hold the same value.
        spinner.setTag(R.id.spinner_non_agriculture_income,
                validation.getValidation().getFixed().get(pos).getValue());
        spinner.setTag(R.id.spinner_occupation, shownValues.get(pos));
        // Done before the slot is written, so lower levels do not keep choices made under the old
        // selection.
        GasUtilityFieldsFragment.resetReferenceFields(owner, position + 1);
        switch (position) {
            case 0:
                owner.utilityBlock.ref1Label = validation.getId();
                owner.utilityBlock.ref1Value = validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref1ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 1:
                owner.utilityBlock.ref2Label = validation.getId();
                owner.utilityBlock.ref2Value = validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref2ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 2:
                owner.utilityBlock.ref3Label = validation.getId();
                owner.utilityBlock.ref3Value = validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref3ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 3:
                owner.utilityBlock.ref4Label = validation.getId();
                owner.utilityBlock.ref4Value = validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref4ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 4:
                owner.utilityBlock.ref5Label = validation.getId();
                owner.utilityBlock.ref5Value = validation.getValidation().getFixed().get(pos).getValue();
                owner.utilityBlock.ref5ShownLevelValue = (String) shownValues.get(pos);
                break;
        }
        // Builds the next level from the value just stored, for example level 2 after a choice at
        // level 1.
        GasUtilityFieldsFragment.setupReferences(owner, position + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
