package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.http.property.RechargeRepository;

/**
 * Each instance builds its own RechargeRepository plus empty result and status LiveData.
 */
public final class SecondaryViewModel extends ViewModel {
    public final RechargeRepository repository;
    public final MutableLiveData resultData;
    public final MutableLiveData statusData;
    
    public SecondaryViewModel() {
        this.repository = new RechargeRepository();
        this.resultData = new MutableLiveData();
        this.statusData = new MutableLiveData();
    }
}
