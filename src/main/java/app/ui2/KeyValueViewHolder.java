/*
 * Holds the label and value text views of one summary row. Both are looked up once by id, tvLabel
 * and tvValue.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public class KeyValueViewHolder extends RecyclerView.ViewHolder {

    public final TextView value;
    public final TextView label;

    public KeyValueViewHolder(View view) {
        super(view);
        label = view.findViewById(R.id.tvLabel);
        value = view.findViewById(R.id.tvValue);
    }
}
