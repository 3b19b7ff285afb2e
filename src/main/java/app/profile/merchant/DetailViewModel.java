/*
 * ViewModel holding a new SessionDisposables per instance and two untyped MutableLiveData fields,
 * loading and errorMessage, empty until a caller posts a value into them.
 */
package app.profile.merchant;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.response.accessors.SessionDisposables;

public final class DetailViewModel extends ViewModel {
    public final SessionDisposables repository;
    public final MutableLiveData loading;
    public final MutableLiveData errorMessage;

    public DetailViewModel() {
        this.repository = new SessionDisposables();
        this.loading = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
    }
}
