/*
 * ViewModel holding a SessionDisposables instance and two MutableLiveData holders, for results and
 * status, that survive configuration changes.
 */
package app.transactions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.response.accessors.SessionDisposables;

public final class OnboardingViewModel extends ViewModel {
    public final SessionDisposables repository = new SessionDisposables();
    public final MutableLiveData resultLiveData = new MutableLiveData<>();
    public final MutableLiveData statusLiveData = new MutableLiveData<>();
}
