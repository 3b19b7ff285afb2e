/*
 * Subscribe callback that sends one DbtConsentRequest for the stored consent body per
 * subscription. It routes the reply through a kind 1 SingleEmitterListener, which emits the
 * payload cast to CommonResponseDTO or a wrapped VolleyError.
 */
package app.network8;

import app.api.request4.DbtConsentRequest;

import model.ConsentRequestBody;

import app.deferred.Deferrable;

public final class SingleObserverBinder
        implements Deferrable {
    public final SingleSourceFactory owner;
    public final ConsentRequestBody request;
    public final int kind;

    public SingleObserverBinder(SingleSourceFactory singleSourceWrapper, ConsentRequestBody requestInput, int i) {
        this.kind = i;
        this.owner = singleSourceWrapper;
        this.request = requestInput;
    }

    @Override
    public final void subscribe(io.reactivex.internal.operators.single.a_2 singleEmitter) {
        int i = this.kind;
        ConsentRequestBody requestInput = this.request;
        SingleSourceFactory singleSourceWrapper = this.owner;
        // Both branches are identical, so kind has no effect; getClass() only throws
        // NullPointerException when the owner is null.
        switch (i) {
            case 0:
                singleSourceWrapper.getClass();
                new DbtConsentRequest(requestInput, new SingleEmitterListener(singleEmitter, 1)).execute();
                return;
            default:
                singleSourceWrapper.getClass();
                new DbtConsentRequest(requestInput, new SingleEmitterListener(singleEmitter, 1)).execute();
                return;
        }
    }
}
