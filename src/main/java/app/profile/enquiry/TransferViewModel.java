/*
 * ViewModel that creates its own ApiHolder and two untyped LiveData holders, loading and
 * errorMessage, left without a value until another class sets them.
 */
package app.profile.enquiry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.holder.ApiHolder;

public final class TransferViewModel extends ViewModel {
    public final ApiHolder repository;
    public final MutableLiveData loading;
    public final MutableLiveData errorMessage;

    public TransferViewModel() {
        this.repository = new ApiHolder();
        this.loading = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
    }
}
