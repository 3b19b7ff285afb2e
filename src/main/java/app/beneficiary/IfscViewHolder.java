/*
 * Caches a bank row's name view and the BankListItem it currently shows, kept as the row's tag.
 */
package app.beneficiary;

import android.view.View;
import android.widget.TextView;

import app.apb.error.BankListItem;

import com.pridelor.merchant.R;

public final class IfscViewHolder {

    public final TextView nameText;

    public BankListItem selectedItem;

    public IfscViewHolder(View v) {
        nameText = (TextView) v.findViewById(R.id.tv_item_name);

    }
}
