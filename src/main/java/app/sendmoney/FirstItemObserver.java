/*
 * Reacts to a list update on the send money summary screen. An empty list is ignored; otherwise
 * only the first element is taken before the limit view in the fragment's sendMoneyBlock is
 * refreshed.
 */
package app.sendmoney;

import ai.dalnelin.androidsdk.NullOnlyCast;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

public final class FirstItemObserver implements Observer {
    public final SendMoneySummaryFragment summaryFragment;

    public FirstItemObserver(SendMoneySummaryFragment sendMoneySummaryFragment) {
        this.summaryFragment = sendMoneySummaryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Iterator it = ((List) obj).iterator();
        if (it.hasNext()) {
            NullOnlyCast.m(it.next());
            this.summaryFragment.sendMoneyBlock.limitView.refresh();
            throw null;
        }
    }
}
