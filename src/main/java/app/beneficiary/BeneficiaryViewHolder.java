/*
 * Holds the views of one beneficiary row, found once by id when the holder is built, so
 * BeneficiaryAdapter can bind name, bank, verify link and delete button without searching the tree
 * again. The casts expect the row layout to give those ids a TextView and an ImageButton,
 * otherwise construction fails.
 */
package app.beneficiary;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
    public final View beneRow;
    public final TextView nameText;
    public final TextView bankText;
    public final TextView verifyText;
    public final ImageButton deleteButton;

    public BeneficiaryViewHolder(View view) {
        super(view);
        this.beneRow = view.findViewById(R.id.ll_item_bene);
        this.nameText = (TextView) view.findViewById(R.id.tv_item_bene_name);
        this.bankText = (TextView) view.findViewById(R.id.tv_item_bene_bank);
        this.verifyText = (TextView) view.findViewById(R.id.tv_item_bene_verify);
        this.deleteButton = (ImageButton) view.findViewById(R.id.imgbtn_item_bene_delete);
    }
}
