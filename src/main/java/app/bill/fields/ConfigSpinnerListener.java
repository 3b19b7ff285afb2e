/*
 * Turns a choice in one level of a chain of up to five reference spinners into stored data on the
 * owning fragment's utilityBlock. On a valid selection it tags the spinner with the chosen value
 * and shown text, resets the levels below this one, writes the label, value and shown text into
 * the ref slot for this level, and then builds the next level. The reset has to come before the
 * next level is built, so that lower levels never keep choices based on an earlier selection.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.utility.dto.ConfigDto;
import com.zalmevex.apblib.view.SpinnerView;
import com.pridelor.merchant.R;

import java.util.ArrayList;

/**
 * Listener on a reference spinner. Sets the spinner's tags and stores the selected value
 * (and shown level value) into the utility block.
 */
public final class ConfigSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Fragment whose utilityBlock receives the selection and whose static helpers rebuild the
     * lower levels.
     */
    public final WaterUtilityFieldsFragment owner;
    /**
     * Zero-based level of this spinner: 0 to 4 map to ref1 to ref5, and any other level stores
     * nothing but still resets and builds level position + 1.
     */
    public final int position;
    public final SpinnerView spinner;
    /**
     * Every element must be a ConfigDto.LabelValuePair, because it is cast at the selected index,
     * and the list must line up index by index with the spinner items.
     */
    public final ArrayList values;
    public final ArrayList shownValues;
    public final ConfigDto.ValidationC validation;

    public ConfigSpinnerListener(WaterUtilityFieldsFragment owner, int position, SpinnerView spinner,
                                 ArrayList values, ArrayList shownValues, ConfigDto.ValidationC validation) {
        this.owner = owner;
        this.position = position;
        this.spinner = spinner;
        this.values = values;
        this.shownValues = shownValues;
        this.validation = validation;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // AdapterView.INVALID_POSITION: with no item chosen, only the lower levels are cleared and
        // nothing is stored.
        if (pos == -1) {
            WaterUtilityFieldsFragment.resetReferenceViews(owner, position + 1);
            return;
        }
        spinner.setTag(R.id.spinner_non_agriculture_income,
                ((ConfigDto.LabelValuePair) values.get(pos)).getValue());
        spinner.setTag(R.id.spinner_occupation, shownValues.get(pos));
        // Clears levels below this one before this level's slot is overwritten and the next level
        // is built.
        WaterUtilityFieldsFragment.resetReferenceViews(owner, position + 1);

        // For example, level 1 with item 3 chosen sets ref2Label to the validation id, ref2Value
        // to values[3]'s value and ref2ShownLevelValue to shownValues[3].
        switch (position) {
            case 0:
                owner.utilityBlock.ref1Label = validation.getId();
                owner.utilityBlock.ref1Value = ((ConfigDto.LabelValuePair) values.get(pos)).getValue();
                owner.utilityBlock.ref1ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 1:
                owner.utilityBlock.ref2Label = validation.getId();
                owner.utilityBlock.ref2Value = ((ConfigDto.LabelValuePair) values.get(pos)).getValue();
                owner.utilityBlock.ref2ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 2:
                owner.utilityBlock.ref3Label = validation.getId();
                owner.utilityBlock.ref3Value = ((ConfigDto.LabelValuePair) values.get(pos)).getValue();
                owner.utilityBlock.ref3ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 3:
                owner.utilityBlock.ref4Label = validation.getId();
                owner.utilityBlock.ref4Value = ((ConfigDto.LabelValuePair) values.get(pos)).getValue();
                owner.utilityBlock.ref4ShownLevelValue = (String) shownValues.get(pos);
                break;
            case 4:
                owner.utilityBlock.ref5Label = validation.getId();
                owner.utilityBlock.ref5Value = ((ConfigDto.LabelValuePair) values.get(pos)).getValue();
                owner.utilityBlock.ref5ShownLevelValue = (String) shownValues.get(pos);
                break;
        }
        WaterUtilityFieldsFragment.setupReferenceViews(owner, position + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
