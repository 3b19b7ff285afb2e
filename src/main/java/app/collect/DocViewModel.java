/*
 * View model for the document screen. It holds the repository, the LiveData fields the UI observes
 * for loading, upload, pending, document, success and failure states, and a CompositeDisposable.
 * loadDocuments builds a Single chain that ends in TaskCallback, and onCleared disposes the
 * composite.
 */
package app.collect;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.RetDocsApi;
import app.callbacks3.TaskCallback;
import app.data.DocRepository;
import app.mapper.DocListMapper;

import io.reactivex.Single;

public final class DocViewModel extends ViewModel {
    public final DocRepository repository;
    public final MutableLiveData loading;
    /**
     * Not final, because each upload started from the adapter replaces it with a new LiveData.
     */
    public MutableLiveData uploadResult;
    public final MutableLiveData uploading;
    public MutableLiveData pending = null;
    public final MutableLiveData documents = new MutableLiveData();
    public final MutableLiveData uploaded;
    public final MutableLiveData failed;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public DocViewModel(DocRepository docRepository) {
        this.repository = docRepository;
        this.loading = new MutableLiveData();
        this.uploading = new MutableLiveData();
        this.pending = new MutableLiveData();
        this.uploaded = new MutableLiveData();
        this.failed = new MutableLiveData();
    }

    /**
     * Builds the list request as a Single from the list mapper, then adds a map stage, an
     * error-resume stage and a final map. The result goes to TaskCallback with this view model and
     * code 19.
     */
    public final void loadDocuments() {
        ((RetDocsApi) this.repository.api).getClass();
        DocListMapper listMapper = new DocListMapper();
        Single listSource = Single.create(new androidx.core.view.inputmethod.MergedCallbacks(listMapper, 21));
        androidx.compose.foundation.gestures.snapping.StatelessLambdas firstStage = new androidx.compose.foundation.gestures.snapping.StatelessLambdas(7);
        io.reactivex.internal.operators.single.SingleMap firstResult = new io.reactivex.internal.operators.single.SingleMap(listSource, firstStage);
        androidx.compose.foundation.gestures.snapping.StatelessLambdas secondStage = new androidx.compose.foundation.gestures.snapping.StatelessLambdas(8);
        io.reactivex.internal.operators.single.SingleResumeNext secondResult = new io.reactivex.internal.operators.single.SingleResumeNext(firstResult, secondStage);
        androidx.compose.foundation.gestures.snapping.StatelessLambdas thirdStage = new androidx.compose.foundation.gestures.snapping.StatelessLambdas(1);
        new io.reactivex.internal.operators.single.SingleMap(secondResult, thirdStage).subscribe(new TaskCallback(this, 19));
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        // Disposing on clear stops the work held in disposables once the view model is discarded.
        this.disposables.dispose();
        super.onCleared();
    }
}
