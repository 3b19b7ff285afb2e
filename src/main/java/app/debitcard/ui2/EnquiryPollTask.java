/*
 * Timer task that, while the owning fragment has an order id, sends one fulfilment enquiry per run
 * on a background executor and counts it in the fragment's retryCount. Without a network it shows
 * a long toast on the UI thread instead of sending. Once retryCount exceeds 60 it cancels the
 * fragment's pollTimer. Every run, whatever the branch, ends by posting a DelayedTask(5) to the UI
 * thread.
 */
package app.debitcard.ui2;

import android.content.Context;
import android.widget.Toast;

import app.cardapi.FulfilmentRequest;
import app.dispatch.DelayedTask;
import com.zalmevex.apblib.debitcard.dto.EnqueryRequest;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.TimerTask;

public final class EnquiryPollTask extends TimerTask
{
    public static final int DEFAULT_VALUE = 0;

    public final TransactionSuccessFragment owner;

    public EnquiryPollTask(TransactionSuccessFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String orderId = owner.orderId;
        if (orderId != null) {
            // stop polling after 60 enquiries
            if (owner.retryCount <= 60) {
                if (AppUtils2.isNetworkAvailable()) {
                    EnqueryRequest enqueryRequest = new EnqueryRequest(null);
                    enqueryRequest.setOrderId(orderId);

                    if (AppUtils2.isNetworkAvailable()) {
                        owner.retryCount++;
                        ThreadPools.singleExecutor.submit(new FulfilmentRequest(enqueryRequest));
                    } else {
                        // requireContext throws IllegalStateException when the fragment is
                        // detached; the context and message are read here on the timer thread, and
                        // only the toast itself runs on the UI thread.
                        Context context = owner.requireContext();
                        String message = owner.getString(R.string.internet_connection);
                        UiThreadUtil.runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
                    }
                } else {
                    Context context = owner.requireContext();
                    String message = owner.getString(R.string.internet_connection);
                    UiThreadUtil.runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
                }
            } else {
                owner.pollTimer.cancel();
            }
        }
        UiThreadUtil.runOnUiThread(new DelayedTask(5));
    }

}
