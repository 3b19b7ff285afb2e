/*
 * Observer that accepts one upstream subscription and passes errors and completion on to a; cancel
 * sets state 4, clears b and disposes the upstream.
 */
package app.rx;

import io.reactivex.internal.disposables.DisposableHelper;

import q50.h;

public final class CancellableObserver extends f60.b_2 implements h {

	public t50.b_2 upstream;

	@Override
	public void cancel() {
		this.set(4);
		this.b = null;
		this.upstream.dispose();
	}

	@Override
	public void onSubscribe(t50.b_2 d) {
		// A second onSubscribe fails validation and is not forwarded, so the first upstream is
		// kept.
		if (DisposableHelper.validate(this.upstream, d)) {
			this.upstream = d;
			a.onSubscribe(this);
		}
	}

	@Override
	public void onError(Throwable th) { a.onError(th); }

	@Override
	public void onComplete() { a.onComplete(); }

	protected CancellableObserver() {
		super(null);
	}
}
