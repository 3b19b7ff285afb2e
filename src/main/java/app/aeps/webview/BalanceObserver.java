/*
 * Reacts to values emitted to this observer, choosing the branch by the type fixed at
 * construction. Type 0 stores the merchant balance and refreshes the activity's balance views.
 * Type 2 pops the back stack once PID data arrives. Type 3 pops on a true success flag and marks
 * the session as cardless-onboardable when the OBA or OBA_DBT service entry is enabled. Types 1
 * and the default show the value as an error toast. Each branch except 2 first dismisses the
 * shared progress dialog.
 */
package app.aeps.webview;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.request.BalanceResponse;
import services.CacheEntry;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.ServiceItems;
import com.zalmevex.apblib.activity.APBActivity;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.pridelor.merchant.R;

import java.util.LinkedHashMap;

/**
 * The value passed to onChanged must match type: a BalanceResponse for 0, a String for 1 and the
 * default, PID data for 2 and a Boolean for 3; any other value throws ClassCastException.
 */
public final class BalanceObserver implements Observer {
   public final int type;
   public final WebViewFragment fragment;

   public BalanceObserver(WebViewFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      int type = this.type;
      Fragment fragment = this.fragment;
      switch(type) {
      case 0: {
         BalanceResponse balance = (BalanceResponse)value;
         DialogUtil.dismissProgress();
         // The balance is saved under the same "Merchant Balance" key that showAmount receives on
         // the next line.
         AppUtils2.savePreference("Merchant Balance", balance.amount);
         APBActivity activity = (APBActivity)fragment.getActivity();
         AppUtil.showAmount(activity.balanceText, activity.availableText, "Merchant Balance", activity);
         return;
      }
      case 1: {
         String message = (String)value;
         // Here type is already 1, so the inner switch always takes its first branch; both
         // branches dismiss progress and toast the message.
         switch(type) {
         case 1:
            DialogUtil.dismissProgress();
            AppUtil.showErrorToast(message);
            break;
         default:
            DialogUtil.dismissProgress();
            AppUtil.showErrorToast(message);
            break;
         }
         return;
      }
      case 2:
         // Casting null succeeds, so only this null check decides whether the screen is popped.
         if((PIDDataClass)value != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
         }
         return;
      case 3: {
         Boolean success = (Boolean)value;
         DialogUtil.dismissProgress();
         // A null or false flag, or a fragment with no activity, skips the whole block; only the
         // progress dismissal happens.
         if(success != null && success && fragment.getActivity() != null && fragment.getActivity().getSupportFragmentManager() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            int zero = WebViewFragment.ZERO;
            LinkedHashMap items = ServiceItems.items;
            CacheEntry oba = (CacheEntry)items.get("OBA");
            CacheEntry obaDbt = (CacheEntry)items.get("OBA_DBT");
            // Either entry alone is enough to set the flag. For example, OBA enabled and OBA_DBT
            // absent fails this check, then passes the next and still stores "true". Key
            // comparisons ignore case.
            if(oba != null && obaDbt != null && oba.key.equalsIgnoreCase("OBA") && obaDbt.key.equalsIgnoreCase("OBA_DBT") && oba.enabled && obaDbt.enabled) {
               ApblApplication.getInstance().sessionStore.cardlessOnBoardable = String.valueOf(Boolean.TRUE);
               return;
            }

            if(oba != null && oba.key.equalsIgnoreCase("OBA") && oba.enabled) {
               ApblApplication.getInstance().sessionStore.cardlessOnBoardable = String.valueOf(Boolean.TRUE);
               return;
            }

            if(obaDbt != null && obaDbt.key.equalsIgnoreCase("OBA_DBT") && obaDbt.enabled) {
               ApblApplication.getInstance().sessionStore.cardlessOnBoardable = String.valueOf(Boolean.TRUE);
               return;
            }

            // Reached only when neither entry is present and enabled.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.product_access_msg), Toast.LENGTH_SHORT).show();
         }
         return;
      }
      default: {
         String message = (String)value;
         switch(type) {
         case 1:
            DialogUtil.dismissProgress();
            AppUtil.showErrorToast(message);
            break;
         default:
            DialogUtil.dismissProgress();
            AppUtil.showErrorToast(message);
            break;
         }
         return;
      }
      }
   }
}
