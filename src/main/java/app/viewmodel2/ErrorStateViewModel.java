/*
 * Holds a screen's data and error LiveData plus a RequestTracker. handleError publishes an
 * ErrorDto that has a type, first filling a blank message with the something_went_wrong_please_try
 * string, and onCleared clears the tracker's disposables.
 */
package app.viewmodel2;

import app.bridge.RequestTracker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.merchant.R;
import com.pridelor.merchant.core.models.ErrorDto;
import com.pridelor.merchant.core.network.util.Resource;

import kotlin.Unit;

import app.logging2.ProcessUtils;

public final class ErrorStateViewModel extends ViewModel {
    public final MutableLiveData dataLiveData;
    public final MutableLiveData<ErrorDto> errorLiveData;
    public final RequestTracker repository = new RequestTracker();

    public ErrorStateViewModel() {
        this.dataLiveData = new MutableLiveData<>();
        this.errorLiveData = new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.repository.getDisposables().clear();
    }

    /**
     * An ErrorDto whose type is null is dropped without updating errorLiveData. setValue is
     * LiveData's main-thread setter, so this method must run on the main thread.
     */
    public static final void handleError(ErrorStateViewModel error, ErrorDto errorDto) {
        if (errorDto.getType() != null) {
            if (ProcessUtils.isBlank(errorDto.getMessage())) {
                errorDto.setMessage(Resource.INSTANCE.toString(R.string.something_went_wrong_please_try));
            }
            error.errorLiveData.setValue(errorDto);
            Unit unit = Unit.INSTANCE;
        }
    }
}
