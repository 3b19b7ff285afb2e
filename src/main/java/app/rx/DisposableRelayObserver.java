/*
 * Observer that relays upstream events to a, lets only one terminal event through, and disposes
 * the upstream together with itself.
 */
package app.rx;

import app.dto2.n0_2;

import io.reactivex.internal.disposables.DisposableHelper;

import q50.h;

import y50.i;

public final class DisposableRelayObserver extends i implements h {

	public t50.b_2 upstream;

	@Override
	public void dispose() {
		super.dispose();
		this.upstream.dispose();
	}

	@Override
	public void onSubscribe(t50.b_2 d) {
		if (DisposableHelper.validate(this.upstream, d)) {
			this.upstream = d;
			a.onSubscribe(this);
		}
	}

	@Override
	public void onError(Throwable e) {
		// only the first terminal event is passed downstream
		if ((get() & 0x36) != 0) {
			// A late error goes to n0_2.u instead of downstream.
			n0_2.u(e);
		} else {
			// 2 & 0x36 = 2, so once state 2 is set any later onError or onComplete is blocked.
			lazySet(2);
			a.onError(e);
		}
	}

	@Override
	public void onComplete() {
		if ((get() & 0x36) == 0) {
			lazySet(2);
			a.onComplete();
		}
	}

	protected DisposableRelayObserver() {
		super(null);
	}
}
