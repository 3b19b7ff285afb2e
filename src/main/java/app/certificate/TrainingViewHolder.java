/*
 * Holds one training row with a module name view and a status view. Only the status view listens
 * for clicks, and a click looks up the item at this holder's adapter position in the adapter's
 * list.
 */
package app.certificate;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class TrainingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CertificateAdapter adapter;
    public final TextView nameView;
    public final TextView statusView;

    public TrainingViewHolder(CertificateAdapter certificateAdapter, View view) {
        super(view);
        this.adapter = certificateAdapter;
        this.nameView = (TextView) view.findViewById(R.id.tv_module_name);
        TextView textView = (TextView) view.findViewById(R.id.tv_module_status);
        this.statusView = textView;
        // The name view gets no listener, so only taps on the status text reach onClick.
        textView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        NullOnlyCast.m(this.adapter.items.get(getAdapterPosition()));
        throw null;
    }
}
