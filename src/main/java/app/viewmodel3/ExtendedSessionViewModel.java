/*
 * ViewModel that holds a CompositeDisposable named repository, MutableLiveData for status and
 * message values, and an ImeiLimits instance. All are created with the model, and it declares no
 * methods.
 */
package app.viewmodel3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import repository.ImeiLimits;

import io.reactivex.disposables.CompositeDisposable;

public final class ExtendedSessionViewModel extends ViewModel {

    public final CompositeDisposable repository = new CompositeDisposable();

    public final MutableLiveData statusLiveData = new MutableLiveData<>();
    public final MutableLiveData messageLiveData = new MutableLiveData<>();
    public final ImeiLimits helper = new ImeiLimits();
}
