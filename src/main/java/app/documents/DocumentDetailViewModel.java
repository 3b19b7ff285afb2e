package app.documents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The document detail view model: ResponseDispatcher (any type past 15) posts a request's
 * result or error message here.
 */
public final class DocumentDetailViewModel extends ViewModel {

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
