/*
 * ViewModel giving each instance its own ApiHolder plus two untyped LiveData holders, loading and
 * errorMessage, which hold no value until something posts to them.
 */
package app.profile.enquiry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.holder.ApiHolder;

public final class StatusViewModel extends ViewModel {
    public final ApiHolder repository;
    public final MutableLiveData loading;
    public final MutableLiveData errorMessage;

    public StatusViewModel() {
        this.repository = new ApiHolder();
        this.loading = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
    }
}
