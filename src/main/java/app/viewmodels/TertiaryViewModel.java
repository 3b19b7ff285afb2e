package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.http.property.ResendReceiptRepository;

/**
 * Each instance builds its own ResendReceiptRepository plus empty result and status LiveData.
 */
public final class TertiaryViewModel extends ViewModel {
    public final ResendReceiptRepository repository;
    public final MutableLiveData resultData;
    public final MutableLiveData statusData;
    
    public TertiaryViewModel() {
        this.repository = new ResendReceiptRepository();
        this.resultData = new MutableLiveData();
        this.statusData = new MutableLiveData();
    }
}
