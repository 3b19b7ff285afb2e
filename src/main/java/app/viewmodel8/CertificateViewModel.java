package app.viewmodel8;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.functional.ServiceHolder;

/**
 * Holds the trainings and modules LiveData and a repository whose disposables are cleared along
 * with the view model.
 */
public final class CertificateViewModel extends ViewModel {
    public final ServiceHolder repository = new ServiceHolder();
    public final MutableLiveData trainingsLiveData = new MutableLiveData<>();
    public final MutableLiveData modulesLiveData = new MutableLiveData<>();

    @Override
    public final void onCleared() {
        super.onCleared();
        // onCleared runs once, when the owner is gone for good.
        this.repository.disposables.clear();
    }
}
