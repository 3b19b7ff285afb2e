package app.screens;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.property.PropertyRepository;

/**
 * Each instance builds its own PropertyRepository plus empty result and status LiveData.
 */
public final class ScreenViewModel extends ViewModel {
    
    public final PropertyRepository repository;
    public final MutableLiveData resultData;
    public final MutableLiveData statusData;
    
    public ScreenViewModel() {
        this.repository = new PropertyRepository();
        this.resultData = new MutableLiveData();
        this.statusData = new MutableLiveData();
    }
}
