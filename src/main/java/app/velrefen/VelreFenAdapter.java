/*
 * Shows pension history rows in a RecyclerView and narrows them by mobile number. items is the
 * list being displayed, while filteredItems keeps the full source list. VelreFenFilter reads from
 * filteredItems, writes its result into items, then asks the adapter to refresh.
 */
package app.velrefen;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.MerchantOptions;
import com.zalmevex.apblib.apy.dto.VelreFenResponseDto;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;
import viewholder.PensionHistoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class VelreFenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
  public VelreFenFilter                  filter;
  public List<VelreFenResponseDto.VelreFenItem> filteredItems;
  public List<VelreFenResponseDto.VelreFenItem> items;


  /**
   * Both fields share one list instance until the first filter result is published.
   */
  public VelreFenAdapter(ArrayList<VelreFenResponseDto.VelreFenItem> items) {
    this.items = items;
    this.filteredItems = items;
  }


  @NonNull
  @Override

  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = app.collections.unsigned.SharedHelpers.c(parent, R.layout.apb_pension_history_item, parent, false);
    return new PensionHistoryViewHolder(view);
  }

  @Override

  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    PensionHistoryViewHolder viewHolder = (PensionHistoryViewHolder) holder;
    // Reads from items, the currently shown subset, so position refers to the last published
    // result.
    VelreFenResponseDto.VelreFenItem item = items.get(position);
    // One typeface from the application context is applied to every text field of the row.
    Typeface typeface = AppUtil.getTypeface(ApblApplication.appContext);
    TextView nameView = viewHolder.nameView;
    nameView.setText(item.getName());
    nameView.setTypeface(typeface);
    TextView dateView = viewHolder.dateView;
    dateView.setText(item.getDate());
    dateView.setTypeface(typeface);
    TextView mobileNoView = viewHolder.mobileNoView;
    mobileNoView.setText(item.getMobileNo());
    mobileNoView.setTypeface(typeface);
    TextView statusView = viewHolder.statusView;
    statusView.setTypeface(typeface);
    String pensionStatus = item.getPensionStatus();
    int pensionStatusCode = item.getPensionStatusCode();
    statusView.setText(pensionStatus);
    // Status codes without a mapped color fall back to sky blue
    Integer statusColor = MerchantOptions.STATUS_COLORS.get(pensionStatusCode);
    int colorRes = statusColor == null ? R.color.sky_blue : statusColor;
    statusView.setTextColor(ResourceUtils.getContext().getColor(colorRes));
    TextView amountView = viewHolder.amountView;
    amountView.setTypeface(typeface);
    // The premium is turned into text and inserted into the amount_with_rupee string resource.
    amountView.setText(ResourceUtils.getString(R.string.amount_with_rupee, String.valueOf(item.getPensionPremium())));
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty instead of failing.
    if (items != null) {
      return items.size();
    }
    else {
      return 0;
    }
  }

  @NonNull
  @Override
  public Filter getFilter() {
    // Created lazily once and reused, so every caller shares one filter bound to this adapter.
    if (filter == null) {
      filter = new VelreFenFilter(this);
    }
    return filter;
  }
}
