package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zalmevex.apblib.activity.CommissionMeterActivity;
import com.pridelor.merchant.R;

import app.ui3.ApbMainFragment;
import app.ui3.TaskRunnable;

// Kind 2 of ItemClickDispatcher's onItemClick, moved here unchanged and left out of the build: no
// source builds ItemClickDispatcher with it, and the screen and runnable it uses
// (app.ui3.ApbMainFragment, app.ui3.TaskRunnable) stand nowhere in the tree.
final class ItemClickDispatcherUnusedKinds {
    static void onItemClick(int kind, Object target, View view, int position, Intent intent) {
        switch (kind) {
            case 2: {
                ApbMainFragment apbMainFragment = (ApbMainFragment) target;
                // Only positions 0 and 1 open the commission meter, as 4001 and 4002; any other
                // position leaves intent null and the tap is ignored.
                if (position != 0) {
                    if (position == 1) {
                        intent = new Intent(apbMainFragment.getContext(), CommissionMeterActivity.class);
                        intent.putExtra("Selected Fragment", 4002);
                    }
                } else {
                    intent = new Intent(apbMainFragment.getContext(), CommissionMeterActivity.class);
                    intent.putExtra("Selected Fragment", 4001);
                }
                if (intent != null) {
                    ((ImageView) view.findViewById(R.id.home_icon)).setImageResource(R.drawable.ic_selected);
                    new Handler().postDelayed(new TaskRunnable(this, intent, view, position), 300L);
                }
                return;
            }
        }
    }
}
