package app.viewmodel3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import t50.a_2;

/**
 * Holds a repository and two LiveData holders that outlive configuration changes of the owning
 * screen.
 */
public final class SessionViewModel extends ViewModel {

    public final a_2 repository = new a_2();
    public final MutableLiveData statusLiveData = new MutableLiveData<>();
    public final MutableLiveData messageLiveData = new MutableLiveData<>();
}
