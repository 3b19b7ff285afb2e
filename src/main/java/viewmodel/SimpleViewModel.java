/*
 * Holds two untyped MutableLiveData fields, each created with no value when the model is
 * constructed.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SimpleViewModel extends ViewModel {

    public final MutableLiveData primary = new MutableLiveData();

    public final MutableLiveData secondary = new MutableLiveData();
}
