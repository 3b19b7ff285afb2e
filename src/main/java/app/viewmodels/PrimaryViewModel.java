package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.http.property.RefundRepository;

/**
 * Each instance builds its own RefundRepository plus empty result and status LiveData.
 */
public final class PrimaryViewModel extends ViewModel {
    
    public final RefundRepository repository;
    public final MutableLiveData resultData;
    public final MutableLiveData statusData;
    
    public PrimaryViewModel() {
        this.repository = new RefundRepository();
        this.resultData = new MutableLiveData();
        this.statusData = new MutableLiveData();
    }
}
