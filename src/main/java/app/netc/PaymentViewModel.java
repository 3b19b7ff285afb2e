/*
 * Holds the state a payment screen shares with its observers: a request handler, a
 * CompositeDisposable for gathering subscriptions, and two LiveData channels, one for results and
 * one for errors.
 */
package app.netc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import callbacks.ErrorListener;

import io.reactivex.disposables.CompositeDisposable;

public final class PaymentViewModel extends ViewModel {

	public final ErrorListener requestHandler = new ErrorListener(14);
	public final CompositeDisposable taskQueue = new CompositeDisposable();
	public final MutableLiveData resultLiveData;
	public final MutableLiveData errorLiveData;

	public PaymentViewModel() {
		this.resultLiveData = new MutableLiveData();
		this.errorLiveData = new MutableLiveData();
	}

}
