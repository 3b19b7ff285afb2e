package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import limits.ImeiLimits;

import t50.a_2;

/**
 * Has the same two LiveData holders, plus one a_2 and one ImeiLimits created for each model
 * instance.
 */
public final class ComplexViewModel extends ViewModel {

    public final MutableLiveData primary = new MutableLiveData();

    public final MutableLiveData secondary = new MutableLiveData();

    public final a_2 requestHelper = new a_2();

    public final ImeiLimits eventHelper = new ImeiLimits();
}
