/*
 * ViewModel that keeps no fields, so callers can reach no state through it.
 */
package app.profile.enquiry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BaseTransferViewModel extends ViewModel {
    public BaseTransferViewModel() {
        new MutableLiveData();
        new MutableLiveData();
    }
}
