package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.response.accessors.SessionDisposables;

/**
 * Each instance builds its own SessionDisposables (its requests' subscriptions) plus empty result and status LiveData.
 */
public final class PrimaryViewModel extends ViewModel {
    
    public final SessionDisposables repository;
    public final MutableLiveData resultData;
    public final MutableLiveData statusData;
    
    public PrimaryViewModel() {
        this.repository = new SessionDisposables();
        this.resultData = new MutableLiveData();
        this.statusData = new MutableLiveData();
    }
}
