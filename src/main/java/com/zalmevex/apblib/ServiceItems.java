/*
 * Builds and caches the list of home-screen service entries, each a services.CacheEntry holding a
 * short code, a label from string resources and a drawable id. buildServiceItems refills the
 * shared static map and returns its values. getItems returns the map's current values without
 * rebuilding, so it yields an empty list until buildServiceItems has run at least once.
 * buildServiceItems reads labels through ApblApplication.appContext, which must be set before it
 * is called.
 */
package com.zalmevex.apblib;

import android.content.Context;

import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class ServiceItems {
    /*** Service items keyed by code, kept in insertion order ***/
    public static final LinkedHashMap<String, services.CacheEntry> items = new LinkedHashMap<>();

    public static ArrayList<services.CacheEntry> getItems() {
        Context ctx = ApblApplication.appContext;
        return new ArrayList<>(ServiceItems.items.values());
    }

    public static ArrayList<services.CacheEntry> buildServiceItems() {
        Context ctx = ApblApplication.appContext;
        // Clearing first means a rebuild replaces every entry with labels resolved again from the
        // context's current resources, rather than keeping the old set.
        items.clear();

        String serviceLabel = ctx.getString(R.string.outlet_summary_title);
        items.put("BOS", new services.CacheEntry("BOS", serviceLabel, R.drawable.ic_outlet_summary));

        serviceLabel = ctx.getString(R.string.add_balance);
        items.put("AB", new services.CacheEntry("AB", serviceLabel, R.drawable.ic_load_mcash_via_upi));

        serviceLabel = ctx.getString(R.string.cash_deposit_title);
        items.put("CD", new services.CacheEntry("CD", serviceLabel, R.drawable.ic_cash_deposit));

        serviceLabel = ctx.getString(R.string.cash_management_services);
        items.put("CMS", new services.CacheEntry("CMS", serviceLabel, R.drawable.ic_cash_drop));

        serviceLabel = ctx.getString(R.string.cash_withdrawal_title);
        items.put("CW", new services.CacheEntry("CW", serviceLabel, R.drawable.ic_cash_withdrwal));

        serviceLabel = ctx.getString(R.string.send_money_title);
        items.put("SM", new services.CacheEntry("SM", serviceLabel, R.drawable.ic_dmt_test));

        serviceLabel = ctx.getString(R.string.transaction_history_title);
        items.put("TH", new services.CacheEntry("TH", serviceLabel, R.drawable.ic_transcation_history));

        serviceLabel = ctx.getString(R.string.my_offers_title);
        items.put("MO", new services.CacheEntry("MO", serviceLabel, R.drawable.ic_my_offer));

        serviceLabel = ctx.getString(R.string.my_profile_title);
        items.put("MP", new services.CacheEntry("MP", serviceLabel, R.drawable.ic_new_my_profile));

        serviceLabel = ctx.getString(R.string.my_training_title);
        items.put("MT", new services.CacheEntry("MT", serviceLabel, R.drawable.ic_my_training));

        serviceLabel = ctx.getString(R.string.title_add_account);
        items.put("AWRM", new services.CacheEntry("AWRM", serviceLabel, R.drawable.ic_acc_whitelisting));

        serviceLabel = ctx.getString(R.string.help_support_title);
        items.put("HST", new services.CacheEntry("HST", serviceLabel, R.drawable.ic_new_help_support));

        // The returned list is a new ArrayList, so callers can reorder or trim it without touching
        // the map. Its order is the put order above, BOS first and HST last, twelve entries in
        // all.
        return new ArrayList<>(items.values());
    }
}
