package recharge.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.functional.ServiceHolder;

/**
 * ViewModel holding a ServiceHolder and two MutableLiveData fields for results and errors.
 * onCleared disposes the holder's disposables when the ViewModel is cleared, tying them to its
 * lifetime.
 */
public final class ResultViewModel extends ViewModel {
    public final MutableLiveData errorData;
    public final MutableLiveData resultData;
    public final ServiceHolder repository;

    public ResultViewModel() {
        this.repository = new ServiceHolder();
        this.resultData = new MutableLiveData();
        this.errorData = new MutableLiveData();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.repository.disposables.dispose();
    }
}
