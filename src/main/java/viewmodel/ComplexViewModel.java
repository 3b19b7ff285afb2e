package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import imei.ImeiLimits;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Has the same two LiveData holders, plus one CompositeDisposable and one ImeiLimits created for each model
 * instance.
 */
public final class ComplexViewModel extends ViewModel {

    public final MutableLiveData primary = new MutableLiveData();

    public final MutableLiveData secondary = new MutableLiveData();

    public final CompositeDisposable requestHelper = new CompositeDisposable();

    public final ImeiLimits eventHelper = new ImeiLimits();
}
