package app.screens;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import consumer.ConsumerDisposables;

/**
 * Each instance builds its own ConsumerDisposables plus empty result and status LiveData.
 */
public final class ScreenViewModel extends ViewModel {
    
    public final ConsumerDisposables repository;
    public final MutableLiveData resultData;
    public final MutableLiveData statusData;
    
    public ScreenViewModel() {
        this.repository = new ConsumerDisposables();
        this.resultData = new MutableLiveData();
        this.statusData = new MutableLiveData();
    }
}
