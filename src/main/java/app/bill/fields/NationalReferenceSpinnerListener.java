/*
 * Each instance listens to the reference spinner at one level on the gas screen, so the levels
 * form a chain. A choice clears every level above it, records the picked item in the matching slot
 * of fragment.utilityBlock, and has the fragment build the next level. labels and values are
 * parallel lists indexed by spinner position: labels supplies the code stored as refNValue, and
 * values supplies the text stored as refNShownLevelValue. A level above 4 still clears and builds
 * the next level but records nothing.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.utility.dto.ConfigDto;
import com.zalmevex.apblib.view.SpinnerView;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class NationalReferenceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final GasUtilityFieldsFragment fragment;
    /**
     * Zero-based depth of this spinner: level 0 fills the ref1 slot and level 4 fills ref5.
     */
    public final int level;
    public final ConfigDto.ValidationC validation;
    /**
     * Elements are ConfigDto.LabelValuePair and are cast on each read.
     */
    public final ArrayList labels;
    /**
     * Display strings in the same order as labels, cast to String when stored.
     */
    public final ArrayList values;
    public final SpinnerView spinner;
    public NationalReferenceSpinnerListener(GasUtilityFieldsFragment fragment, int level, SpinnerView spinner, ArrayList labels, ArrayList values, ConfigDto.ValidationC validation) {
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

        int nextLevel = this.level + 1;
        GasUtilityFieldsFragment fragment= this.fragment;


        // With no selection, only the higher levels are cleared; this level's slot in utilityBlock
        // keeps its previous content.
        if (position == -1) {

            GasUtilityFieldsFragment.resetReferenceFields(fragment, nextLevel);

        } else {

            String labeValue= ((ConfigDto.LabelValuePair) labels.get(position)).getValue();
            // The chosen code and its shown text are also kept as tags on the spinner, using two
            // resource ids as tag keys.
            spinner.setTag(R.id.spinner_non_agriculture_income, labeValue);
            spinner.setTag(R.id.spinner_occupation, values.get(position));

            // Higher levels are cleared before this level is recorded and before the next level is
            // built.
            GasUtilityFieldsFragment.resetReferenceFields(fragment, nextLevel);

            ConfigDto.ValidationC validation = this.validation;

            // Example: level 2 at position 1 writes validation.getId() to ref3Label, the value of
            // labels[1] to ref3Value and values[1] to ref3ShownLevelValue.
            switch (this.level) {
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

            GasUtilityFieldsFragment.setupReferences(fragment,nextLevel);
        }
    }
}
