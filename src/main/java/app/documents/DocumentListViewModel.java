package app.documents;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The statement downloads screen's view model: the SOA request for a date range is sent with
 * appContext, and ResponseDispatcher (type 15) posts its result or error message here.
 */
public final class DocumentListViewModel extends ViewModel {

    public Context appContext;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<Object> successData = new MutableLiveData<>();
    private final MutableLiveData<Object> errorData = new MutableLiveData<>();

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public MutableLiveData<Object> getSuccessData() {
        return successData;
    }

    public MutableLiveData<Object> getErrorData() {
        return errorData;
    }
}
