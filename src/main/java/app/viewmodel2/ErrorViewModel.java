/*
 * Same shape as the error-state model: dataLiveData and errorLiveData for observers, a
 * RequestTracker whose disposables are cleared in onCleared, and a static handleError that posts
 * typed errors.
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

public final class ErrorViewModel extends ViewModel {
    public final MutableLiveData dataLiveData;
    public final MutableLiveData<ErrorDto> errorLiveData;
    public final RequestTracker repository = new RequestTracker();

    @Override
    public final void onCleared() {
        super.onCleared();
        this.repository.getDisposables().clear();
    }

    public ErrorViewModel() {
        this.dataLiveData = new MutableLiveData<>();
        this.errorLiveData = new MutableLiveData<>();
    }

    /**
     * Changes the passed ErrorDto in place: a blank message becomes the
     * something_went_wrong_please_try text before it is posted, and a null type means nothing is
     * posted at all. errorDto itself must not be null.
     */
    public static final void handleError(ErrorViewModel error, ErrorDto errorDto) {
        if (errorDto.getType() != null) {
            if (ProcessUtils.isBlank(errorDto.getMessage())) {
                errorDto.setMessage(Resource.INSTANCE.toString(R.string.something_went_wrong_please_try));
            }
            error.errorLiveData.setValue(errorDto);
            Unit unit = Unit.INSTANCE;
        }
    }
}
