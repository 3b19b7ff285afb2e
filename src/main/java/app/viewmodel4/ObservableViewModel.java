/*
 * A view model that holds four live data values, a SingleSourceFactory and a disposable container.
 * Its only behaviour is disposing that container when the view model is cleared.
 */
package app.viewmodel4;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network8.SingleSourceFactory;

public final class ObservableViewModel extends ViewModel {

    public final SingleSourceFactory repository = new SingleSourceFactory(2);
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final MutableLiveData firstLiveData = new MutableLiveData();
    public final MutableLiveData secondLiveData = new MutableLiveData();
    public final MutableLiveData thirdLiveData = new MutableLiveData();
    public final MutableLiveData fourthLiveData = new MutableLiveData();

    @Override
    public final void onCleared() {
        super.onCleared();
        // This stops every subscription still in the container so that none outlives the view
        // model.
        if (!disposables.isDisposed()) disposables.dispose();
    }
}
