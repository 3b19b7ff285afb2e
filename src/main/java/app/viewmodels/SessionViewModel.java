package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import aadhaarpayrepo.AadhaarPayRepository;

/**
 * The receipt screens' view model: the Aadhaar Pay repository that the receipt request is built
 * on, the fetched receipt data and the failure's message.
 */
public final class SessionViewModel extends ViewModel {

    public final AadhaarPayRepository repository;
    public final MutableLiveData sessionData;
    public final MutableLiveData errorData;

    public SessionViewModel() {
        this.repository = new AadhaarPayRepository();
        this.sessionData = new MutableLiveData();
        this.errorData = new MutableLiveData();
    }
}
