/*
 * Binds insurance history entries to RecyclerView rows and filters them by mobile number. The
 * adapter shows filteredItems, while InsuranceHistoryFilter searches allItems and swaps in a new
 * filteredItems list before notifying the view. Each bound row takes its icon and status color
 * from MerchantOptions lookups, with fallbacks. The insurance type decides which id is shown and
 * whether the SMS action appears, and only failed transactions get a retry action.
 */
package app.insurance2;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.insurance.history.InsuranceViewHolder;
import app.insurance.history.RetryClickListener;
import app.insurance.history.SmsClickListener;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.InsuranceHistoryListDto;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

import app.config.MerchantOptions;

import app.collections.unsigned.SharedHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows insurance history rows. allItems holds the full list and filteredItems the rows shown;
 * allItems is its own copy of the rows, so a page added to both lists is added once to each.
 */
public final class InsuranceHistoryAdapter extends RecyclerView.Adapter implements Filterable {
   public List allItems;
   public List filteredItems;
   public final InsuranceHistoryView listener;
   public InsuranceHistoryFilter filter;

   public InsuranceHistoryAdapter(ArrayList items, InsuranceHistoryView listener) {
      this.listener = listener;
      // filteredItems starts as the caller's list itself, not a copy; a filter pass later replaces
      // it with a list of its own.
      this.filteredItems = items;
      this.allItems = items == null ? null : new ArrayList(items);
   }

   @Override
   public final Filter getFilter() {
      // The filter is created on first use and then reused, so every search goes through the same
      // filter bound to this adapter.
      if (this.filter == null) {
         this.filter = new InsuranceHistoryFilter(this);
      }

      return this.filter;
   }

   @Override
   public final int getItemCount() {
      int count;
      // A null list counts as zero rows.
      if (this.filteredItems != null) {
         count = this.filteredItems.size();
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      InsuranceViewHolder holder = (InsuranceViewHolder) viewHolder;
      InsuranceHistoryListDto.InsuranceHistoryItem item = (InsuranceHistoryListDto.InsuranceHistoryItem) this.filteredItems.get(position);
      // Holders are recycled, so the listener, colors, visibility and click handlers are all set
      // again on every bind rather than left over from an earlier row.
      holder.listener = this.listener;
      String type = item.getInsuranceType();
      Integer image = MerchantOptions.firstSelector.get(type);
      // Types missing from firstSelector fall back to the gray icon.
      if (image == null) {
         image = R.drawable.icon_dalnovan_gray;
      }

      holder.insuranceImage.setImageResource(image);
      Typeface typeface = AppUtil.getTypeface(ApblApplication.appContext);
      String name = item.getName();
      TextView name1 = holder.nameText;
      name1.setText(name);
      name1.setTypeface(typeface);
      String date = item.getDate();
      TextView date1 = holder.dateText;
      date1.setText(date);
      date1.setTypeface(typeface);
      String mobileNo = item.getMobileNo();
      TextView mobileNoText = holder.mobileNoText;
      mobileNoText.setText(mobileNo);
      mobileNoText.setTypeface(typeface);
      TextView smsText = holder.getSmsText;
      smsText.setTypeface(typeface);
      String insuranceNo = item.getInsuranceNo();
      String applicationNo = item.getApplicationNo();
      boolean isEmpty1 = AppUtil.isEmpty(insuranceNo);
      TextView insuranceIdText = holder.insuranceIdText;
      // With neither an insurance number nor an application number, the id is hidden but keeps its
      // space, and the SMS action is removed. Otherwise AB_LI shows the insurance number with SMS,
      // or the application number without SMS when there is no insurance number. GHA_GI shows the
      // insurance number without SMS. Any other type shows the insurance number with SMS, even
      // when only an application number was set.
      if (isEmpty1 && AppUtil.isEmpty(applicationNo)) {
         insuranceIdText.setVisibility(View.INVISIBLE);
         smsText.setVisibility(View.GONE);
      } else {
         insuranceIdText.setVisibility(View.VISIBLE);
         if (!"AB_LI".equalsIgnoreCase(item.getInsuranceType())) {
            if ("GHA_GI".equalsIgnoreCase(item.getInsuranceType())) {
               insuranceIdText.setText(insuranceNo);
               smsText.setVisibility(View.GONE);
            } else {
               insuranceIdText.setText(insuranceNo);
               smsText.setVisibility(View.VISIBLE);
            }
         } else if (!AppUtil.isEmpty(insuranceNo)) {
            insuranceIdText.setText(insuranceNo);
            smsText.setVisibility(View.VISIBLE);
         } else {
            insuranceIdText.setText(applicationNo);
            smsText.setVisibility(View.GONE);
         }
      }

      insuranceIdText.setTypeface(typeface);
      TextView statusText = holder.statusText;
      statusText.setTypeface(typeface);
      String status = item.getInsuranceStatus();
      int statusCode = item.getInsuranceStatusCode();
      statusText.setText(status);
      Integer statusColor = MerchantOptions.secondSelector.get(statusCode);
      // Status codes missing from secondSelector are drawn in sky blue.
      if (statusColor == null) {
         statusColor = R.color.sky_blue;
      }

      statusText.setTextColor(ResourceUtils.getResources().getColor(statusColor));
      smsText.setOnClickListener(new SmsClickListener(holder, item));
      TextView premiumText = holder.premiumText;
      premiumText.setTypeface(typeface);
      premiumText.setText(ResourceUtils.getString(R.string.amount_with_rupee, String.valueOf(item.getInsurancePremium())));
      TextView subStatusText = holder.subStatusText;
      subStatusText.setTypeface(typeface);
      subStatusText.setText(item.getInsuranceSubStatus());
      String currentStatus = item.getInsuranceStatus();
      subStatusText.setText(item.getInsuranceSubStatus());
      Integer subStatusColor;
      // getInsuranceStatus must be non-null here. A failed transaction, matched without regard to
      // case, gets a sky blue sub-status that starts a retry. Any other status clears the click
      // listener, so a retry handler from a recycled row does not carry over.
      if (currentStatus.equalsIgnoreCase("Transaction failed")) {
         subStatusColor = R.color.sky_blue;
         subStatusText.setOnClickListener(new RetryClickListener(holder, item));
      } else {
         subStatusColor = R.color.text_insurance_gray;
         subStatusText.setOnClickListener(null);
      }

      subStatusText.setTextColor(ResourceUtils.getResources().getColor(subStatusColor));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = SharedHelpers.c(parent, R.layout.insurance_history_item, parent, false);
      return new InsuranceViewHolder(view);
   }
}
