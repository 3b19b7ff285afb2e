/*
 * ViewModel that asks RechargeHistoryRepo for a date-ranged, paged recharge history. It holds two
 * MutableLiveData fields, historyData and statusData. The repository and both holders are created
 * once in the constructor and are final, so observers keep the same objects for the ViewModel's
 * lifetime.
 */
package app.recharge.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.merchant.feature.recharge.model.RechargeHistoryRepo;

import app.core.ResponseHandler;

public final class RechargeHistoryViewModel extends ViewModel {

    public final RechargeHistoryRepo repository;

    public final MutableLiveData historyData;

    public final MutableLiveData statusData;

    public RechargeHistoryViewModel() {
        this.repository = new RechargeHistoryRepo();
        this.historyData = new MutableLiveData<>();
        this.statusData = new MutableLiveData<>();
    }

    public final void loadRechargeHistory(String fromDate, String toDate, int page, int rows) {
        // The handler receives this ViewModel and the code 23, and is cast to IViewCallback for
        // the repository. The cast fails at run time unless ResponseHandler implements that
        // interface.
        ResponseHandler deferred = new ResponseHandler(this, 23);

        repository.getRechargeHistory(fromDate,toDate,page,rows, (com.pridelor.merchant.core.network.listener.IViewCallback) deferred);

    }
}
