/*
 * Each instance listens to the reference spinner at one level of the utility screen, forming a
 * chain of dependent choices. A pick clears every deeper level through the fragment's
 * resetReferences, stores the pick in the ref slot for this level in fragment.utilityBlock, and
 * calls setupReferenceFields for the next level. labels and values are parallel lists: labels
 * gives the code saved as refNValue and values gives the text saved as refNShownLevelValue. A
 * level outside 0 to 4 records nothing but still clears and builds the next level.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.utility.dto.ConfigDto;
import com.zalmevex.apblib.view.SpinnerView;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class ReferenceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final UtilityFieldsFragment fragment;
    /**
     * Zero-based position in the chain; levels 0 to 4 map to ref1 to ref5.
     */
    public final int level;
    public final ConfigDto.ValidationC validation;
    /**
     * Holds ConfigDto.LabelValuePair items, cast on every access.
     */
    public final ArrayList labels;
    /**
     * Shown strings, indexed like labels and cast to String when saved.
     */
    public final ArrayList values;
    public final SpinnerView spinner;
    public ReferenceSpinnerListener(UtilityFieldsFragment fragment, int level, SpinnerView spinner, ArrayList labels, ArrayList values, ConfigDto.ValidationC validation) {
        this.fragment= fragment;
        this.level= level;
        this.spinner= spinner;
        this.labels= labels;
        this.values= values;
        this.validation= validation;
    }
    public void onNothingSelected(AdapterView parent) {

    }
    public void onItemSelected(AdapterView parent, View itemView, int position, long id) {

        int iLevel = this.level;
        UtilityFieldsFragment fragment= this.fragment;
        int nextLevel= iLevel + 1;


        // A cleared selection only resets the deeper levels and leaves this level's saved ref
        // untouched.
        if (position == -1) {
            int i2 = UtilityFieldsFragment.DEFAULT_INDEX;
            fragment.resetReferences(nextLevel);
        } else {

            String labelValue= ((ConfigDto.LabelValuePair) labels.get(position)).getValue();
            // The code and shown text are also attached to the spinner as tags, keyed by two
            // resource ids used as tag keys.
            spinner.setTag(R.id.spinner_non_agriculture_income, labelValue);
            spinner.setTag(R.id.spinner_occupation, values.get(position));

            int position2 = UtilityFieldsFragment.DEFAULT_INDEX;
            // Deeper levels are reset before this level is saved and the next one is built.
            fragment.resetReferences(nextLevel);


            ConfigDto.ValidationC validation = this.validation;

            // Example: level 0 at position 3 stores validation.getId() in ref1Label, the value of
            // labels[3] in ref1Value and values[3] in ref1ShownLevelValue.
            switch (iLevel) {
                case 0:
                    fragment.utilityBlock.ref1Label= validation.getId();
                    fragment.utilityBlock.ref1Value= ((ConfigDto.LabelValuePair) labels.get(position)).getValue();
                    fragment.utilityBlock.ref1ShownLevelValue= (String) values.get(position);
                    break;
                case 1:
                    fragment.utilityBlock.ref2Label= validation.getId();
                    fragment.utilityBlock.ref2Value= ((ConfigDto.LabelValuePair) labels.get(position)).getValue();
                    fragment.utilityBlock.ref2ShownLevelValue= (String) values.get(position);
                    break;
                case 2:
                    fragment.utilityBlock.ref3Label= validation.getId();
                    fragment.utilityBlock.ref3Value= ((ConfigDto.LabelValuePair) labels.get(position)).getValue();
                    fragment.utilityBlock.ref3ShownLevelValue= (String) values.get(position);
                    break;
                case 3:
                    fragment.utilityBlock.ref4Label= validation.getId();
                    fragment.utilityBlock.ref4Value= ((ConfigDto.LabelValuePair) labels.get(position)).getValue();
                    fragment.utilityBlock.ref4ShownLevelValue= (String) values.get(position);
                    break;
                case 4:
                    fragment.utilityBlock.ref5Label= validation.getId();
                    fragment.utilityBlock.ref5Value= ((ConfigDto.LabelValuePair) labels.get(position)).getValue();
                    fragment.utilityBlock.ref5ShownLevelValue= (String) values.get(position);
                    break;
            }
            UtilityFieldsFragment.setupReferenceFields(fragment, nextLevel);
        }
    }
}
