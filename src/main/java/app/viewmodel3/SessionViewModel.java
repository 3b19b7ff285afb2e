/*
 * ViewModel that holds a CompositeDisposable named repository and MutableLiveData for status and
 * message values. All are created with the model, and it declares no methods.
 */
package app.viewmodel3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public final class SessionViewModel extends ViewModel {

    public final CompositeDisposable repository = new CompositeDisposable();
    public final MutableLiveData statusLiveData = new MutableLiveData<>();
    public final MutableLiveData messageLiveData = new MutableLiveData<>();
}
