/*
 * Shows each beneficiary as a row with name, bank and, for unverified entries, a verify link, and
 * turns taps into actions on the host list screen. Each bound view carries its adapter position as
 * its tag. The single onClick reads that tag back and tells row, verify and delete taps apart by
 * view id. The listener passed in is cast to BeneficiaryListFragment on every click, so it must be
 * that fragment.
 */
package app.beneficiary;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import app.dialogs.DeleteBeneDialog;
import app.sendmoney.BeneficiaryListFragment;

import java.util.ArrayList;

/**
 * RecyclerView adapter for listing beneficiaries
 */
public final class BeneficiaryAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final ArrayList<FetchBeneResponseDTO.BeneData> items;
    public final Context context;
    public final BeneficiaryActionListener listener;

    public BeneficiaryAdapter(Context context, ArrayList<FetchBeneResponseDTO.BeneData> items, BeneficiaryActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type means all rows share one holder layout, and viewType is not checked when
        // holders are created.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        View v = app.collections.unsigned.SharedHelpers.c(parent, R.layout.item_bene_detail, parent, false);
        // Wraps the row view so its child views are looked up once per holder rather than on every
        // bind.
        return new BeneficiaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FetchBeneResponseDTO.BeneData bene = items.get(position);


        BeneficiaryViewHolder beneHolder = (BeneficiaryViewHolder) holder;

        beneHolder.nameText.setText(bene.getBeneName());
        beneHolder.nameText.setTypeface(AppUtil.getTondoBoldFont(context));

        beneHolder.bankText.setText(bene.getBeneBankName());
        beneHolder.bankText.setTypeface(AppUtil.getTondoRegularFont(context));


        if (!bene.isVerified()) {
            // Recycled holders may have been hidden for a verified entry
            beneHolder.verifyText.setVisibility(View.VISIBLE);
            beneHolder.verifyText.setOnClickListener(this);
            beneHolder.verifyText.setTypeface(AppUtil.getTondoRegularFont(context));
            beneHolder.verifyText.setTag(position);
        } else {
            // INVISIBLE rather than GONE keeps the link's space in the layout, so verified rows
            // keep the same arrangement as unverified ones.
            beneHolder.verifyText.setVisibility(View.INVISIBLE);
        }


        // Delete and row taps are wired on every bind, so each recycled holder gets tags for its
        // current position.
        beneHolder.deleteButton.setOnClickListener(this);
        beneHolder.deleteButton.setTag(position);

        beneHolder.itemView.setOnClickListener(this);
        beneHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_item_bene_verify) {
            int beneIndex = ((Integer) v.getTag()).intValue();

            // Verify and whole-row taps end up identical: the index goes into the fragment's
            // selectedBeneIndex before checkIfscForImps runs.
            BeneficiaryListFragment fragment = (BeneficiaryListFragment) listener;
            fragment.selectedBeneIndex = beneIndex;
            fragment.checkIfscForImps();

        } else if (v.getId() == R.id.imgbtn_item_bene_delete) {

            int beneIndex = ((Integer) v.getTag()).intValue();

            BeneficiaryListFragment fragment = (BeneficiaryListFragment) listener;
            // The dialog reports back to the fragment through its listener field. Its arguments
            // carry the customer id, the index, the entry itself and two Parcelable values from
            // the fragment under the sendOtpUrl and deleteBeneUrl keys.
            DeleteBeneDialog dialog = new DeleteBeneDialog();
            dialog.listener = fragment;
            Bundle bundle = new Bundle();
            bundle.putString("sendMoneyCustomerID", fragment.customerId);
            bundle.putInt("sendMoneyFavDeletePosition", beneIndex);
            // The entry comes from the fragment's beneList at the tapped index, not from this
            // adapter's items, and it must be Parcelable or the cast throws.
            bundle.putParcelable("sendMoneyFavDelete", (Parcelable) fragment.beneList.get(beneIndex));
            bundle.putParcelable("sendOtpUrl", fragment.verifyRetailerAlt);
            bundle.putParcelable("deleteBeneUrl", fragment.walletRetailer);
            dialog.setArguments(bundle);
            // getActivity() must be non-null here, so the fragment must still be attached when the
            // tap arrives.
            dialog.show(fragment.getActivity().getSupportFragmentManager(), "DialogDeleteBeneficiary");

        } else if (v.getId() == R.id.ll_item_bene) {

            int beneIndex = ((Integer) v.getTag()).intValue();
            BeneficiaryListFragment fragment = (BeneficiaryListFragment) listener;
            fragment.selectedBeneIndex = beneIndex;
            fragment.checkIfscForImps();

        }
    }

}
