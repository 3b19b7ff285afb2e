/*
 * ViewModel holding a ServiceHolder and two SingleLiveEvent fields for success and error. When the
 * ViewModel is cleared, onCleared disposes the holder's disposables, so anything collected there
 * does not outlive the ViewModel.
 */
package recharge.viewmodel;

import androidx.lifecycle.ViewModel;

import app.functional.ServiceHolder;

import com.ralbevex.onboarding.utils.SingleLiveEvent;

public final class OnboardingViewModel extends ViewModel {
    public final SingleLiveEvent errorEvent;
    public final ServiceHolder repository;
    public final SingleLiveEvent successEvent;

    public OnboardingViewModel() {
        this.repository = new ServiceHolder();
        this.successEvent = new SingleLiveEvent();
        this.errorEvent = new SingleLiveEvent();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.repository.disposables.dispose();
    }
}
