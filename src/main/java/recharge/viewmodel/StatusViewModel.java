package recharge.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.functional.ServiceHolder;

/**
 * ViewModel holding a ServiceHolder and two MutableLiveData fields for status and messages.
 * onCleared disposes the holder's disposables, so they end together with the ViewModel.
 */
public final class StatusViewModel extends ViewModel {
    public final MutableLiveData messageData;
    public final ServiceHolder repository;
    public final MutableLiveData statusData = new MutableLiveData();

    public StatusViewModel() {
        this.repository = new ServiceHolder();
        this.messageData = new MutableLiveData();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.repository.disposables.dispose();
    }
}
