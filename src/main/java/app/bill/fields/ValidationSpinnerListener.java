/*
 * Listens to a reference spinner, at one level of the utility screen, whose options come from a
 * ValidationDto's fixed list. A pick resets deeper levels, saves this level's id, code and shown
 * text into the matching ref slot of fragment.utilityBlock, and builds the next level. The code is
 * read from dto.getValidation().getFixed() at the spinner position, while the shown text comes
 * from options at the same index. Both lists must therefore share order and length.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.utility.dto.ValidationDto;
import com.zalmevex.apblib.view.SpinnerView;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class ValidationSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final UtilityFieldsFragment fragment;
    /**
     * Zero-based level; level 0 fills ref1 and level 4 fills ref5, and other levels save nothing.
     */
    public final int level;
    public final ValidationDto dto;
    /**
     * Display strings for the spinner, aligned by index with the dto's fixed list.
     */
    public final ArrayList options;
    public final SpinnerView spinner;
    public ValidationSpinnerListener(UtilityFieldsFragment fragment, int level, SpinnerView spinner, ValidationDto dto, ArrayList options) {
        this.fragment= fragment;
        this.level= level;
        this.spinner= spinner;
        this.dto= dto;
        this.options= options;
    }
    public void onNothingSelected(AdapterView parent) {

    }
    public void onItemSelected(AdapterView parent, View itemView, int position, long id) {

        int iLevel = this.level;
        UtilityFieldsFragment fragment= this.fragment;
        int nextLevel= iLevel + 1;


        // No selection clears the deeper levels only; this level's slot keeps its earlier values.
        if (position == -1) {
            int i2 = UtilityFieldsFragment.DEFAULT_INDEX;
            fragment.resetReferences(nextLevel);
        } else {

            ValidationDto dto= this.dto;
            String labelValue= dto.getValidation().getFixed().get(position).getValue();
            // The code and the displayed text are also kept on the spinner itself as tags under
            // two resource ids.
            spinner.setTag(R.id.spinner_non_agriculture_income, labelValue);
            spinner.setTag(R.id.spinner_occupation, options.get(position));

            int position2 = UtilityFieldsFragment.DEFAULT_INDEX;
            // Resetting comes before saving and before building the next level, so the next level
            // starts from a reset state.
            fragment.resetReferences(nextLevel);


            // Example: level 1 at position 0 sets ref2Label to dto.getId(), ref2Value to the first
            // fixed entry's value and ref2ShownLevelValue to options[0].
            switch (iLevel) {
                case 0:
                    fragment.utilityBlock.ref1Label= dto.getId();
                    fragment.utilityBlock.ref1Value= dto.getValidation().getFixed().get(position).getValue();
                    fragment.utilityBlock.ref1ShownLevelValue= (String) options.get(position);
                    break;
                case 1:
                    fragment.utilityBlock.ref2Label= dto.getId();
                    fragment.utilityBlock.ref2Value= dto.getValidation().getFixed().get(position).getValue();
                    fragment.utilityBlock.ref2ShownLevelValue= (String) options.get(position);
                    break;
                case 2:
                    fragment.utilityBlock.ref3Label= dto.getId();
                    fragment.utilityBlock.ref3Value= dto.getValidation().getFixed().get(position).getValue();
                    fragment.utilityBlock.ref3ShownLevelValue= (String) options.get(position);
                    break;
                case 3:
                    fragment.utilityBlock.ref4Label= dto.getId();
                    fragment.utilityBlock.ref4Value= dto.getValidation().getFixed().get(position).getValue();
                    fragment.utilityBlock.ref4ShownLevelValue= (String) options.get(position);
                    break;
                case 4:
                    fragment.utilityBlock.ref5Label= dto.getId();
                    fragment.utilityBlock.ref5Value= dto.getValidation().getFixed().get(position).getValue();
                    fragment.utilityBlock.ref5ShownLevelValue= (String) options.get(position);
                    break;
            }
            UtilityFieldsFragment.setupReferenceFields(fragment, nextLevel);
        }
    }
}
