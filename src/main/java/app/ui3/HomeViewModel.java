/*
 * View model that holds a Repository and four LiveData holders. loadData assembles an RxJava
 * Single pipeline around a new HomeRequest. The Single is created from a MergedCallbacks source
 * wrapping the request and mapped by StatelessLambdas step 5. If that fails, SingleResumeNext
 * replaces it with step 6's Single, which is mapped by step 0 and subscribed with a TaskCallback
 * of kind 6 bound to this view model.
 */
package app.ui3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks3.TaskCallback;
import holder.IntHolder;
import io.reactivex.Single;
import app.repo.Repository;
import app.request.HomeRequest;

public final class HomeViewModel extends ViewModel {
    public final Repository repository;
    public final MutableLiveData profileData;
    public final MutableLiveData deviceData;
    public final MutableLiveData statusData;
    public final MutableLiveData errorData;

    public HomeViewModel() {
        Repository repository = new Repository(new IntHolder(26), 7);
        this.repository = repository;
        this.profileData = new MutableLiveData<>();
        this.deviceData = new MutableLiveData<>();
        this.statusData = new MutableLiveData<>();
        this.errorData = new MutableLiveData<>();
    }

    public final void loadData() {
        HomeRequest request = new HomeRequest();
        // Nothing runs until subscribe at the end of the chain, and no scheduler is applied
        // anywhere in it.
        Single deferredResult = Single.create(new androidx.core.view.inputmethod.MergedCallbacks(request, 21));
        androidx.compose.foundation.gestures.snapping.StatelessLambdas firstStep =
                new androidx.compose.foundation.gestures.snapping.StatelessLambdas(5);
        io.reactivex.internal.operators.single.SingleMap firstSingle =
                new io.reactivex.internal.operators.single.SingleMap(deferredResult, firstStep);
        androidx.compose.foundation.gestures.snapping.StatelessLambdas secondStep =
                new androidx.compose.foundation.gestures.snapping.StatelessLambdas(6);
        // A failure from the create or the first map is replaced by the Single that step 6
        // returns, so the last map can still run.
        io.reactivex.internal.operators.single.SingleResumeNext secondSingle =
                new io.reactivex.internal.operators.single.SingleResumeNext(firstSingle, secondStep);
        androidx.compose.foundation.gestures.snapping.StatelessLambdas thirdStep =
                new androidx.compose.foundation.gestures.snapping.StatelessLambdas(0);
        // Each call builds and subscribes a new chain; nothing here keeps the subscription.
        new io.reactivex.internal.operators.single.SingleMap(secondSingle, thirdStep)
                .subscribe(new TaskCallback(this, 6));
    }
}
