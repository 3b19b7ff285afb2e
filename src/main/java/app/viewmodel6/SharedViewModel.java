/*
 * ViewModel holding a ServiceHolder and two raw MutableLiveData fields, with no type checking on
 * posted values. When the ViewModel is cleared it calls dispose on the holder's disposables.
 */
package app.viewmodel6;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.functional.ServiceHolder;

public final class SharedViewModel extends ViewModel {

    public final ServiceHolder repository = new ServiceHolder();

    public final MutableLiveData stateLiveData = new MutableLiveData();

    public final MutableLiveData eventLiveData = new MutableLiveData();

    @Override
    public final void onCleared() {
        // Clears the base class first, then disposes, so the holder's disposables are released
        // once the ViewModel is no longer used.
        super.onCleared();
        repository.disposables.dispose();
    }

}
