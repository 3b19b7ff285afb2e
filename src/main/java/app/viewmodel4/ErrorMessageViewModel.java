/*
 * A view model that exposes three live data values and a disposable container cleared with it.
 * postErrorMessage is static and takes the view model explicitly. It publishes the given message,
 * or a default resource string when the message is null.
 */
package app.viewmodel4;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

import app.network8.SingleSourceFactory;

public final class ErrorMessageViewModel extends ViewModel {

    public final SingleSourceFactory retryPolicy = new SingleSourceFactory(2);
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final MutableLiveData firstLiveData = new MutableLiveData();
    public final MutableLiveData messageLiveData = new MutableLiveData();
    public final MutableLiveData thirdLiveData = new MutableLiveData<>();

    public static final void postErrorMessage(ErrorMessageViewModel viewModel, String message) {
        MutableLiveData messageLiveData = viewModel.messageLiveData;
        if (message != null) {
            // setValue must run on the main thread. An empty string is not null, so it is posted
            // as it is.
            messageLiveData.setValue(message);
            return;
        }
        messageLiveData.setValue(ResourceUtils.getString(R.string.something_wrong));
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // This runs once when the owner is finished for good. Disposables added to the container
        // after it is disposed are disposed at once.
        if (!disposables.isDisposed()) disposables.dispose();
    }
}
