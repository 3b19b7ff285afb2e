/*
 * Subscribe callback that sends one OTP request for the stored body on each subscription. Kind 0
 * uses ResendOtpRequest and any other kind uses SendOtpRequest. The reply reaches the emitter
 * through a SingleEmitterListener of kind 2 or 3, which emits a null-DTO response on success.
 */
package app.network8;

import app.api.request4.ResendOtpRequest;
import app.api.request4.SendOtpRequest;

import model.SendOtpBody;

import app.deferred.Deferrable;

public final class SingleFlowBinder
        implements Deferrable {
    public final SingleSourceFactory owner;
    public final SendOtpBody request;
    public final int kind;

    public SingleFlowBinder(SingleSourceFactory singleSourceWrapper, SendOtpBody serviceInput, int i) {
        this.kind = i;
        this.owner = singleSourceWrapper;
        this.request = serviceInput;
    }

    @Override
    public final void subscribe(io.reactivex.internal.operators.single.a_2 singleEmitter) {
        int i = this.kind;
        SendOtpBody serviceInput = this.request;
        SingleSourceFactory singleSourceWrapper = this.owner;
        switch (i) {
            case 0:
                // getClass() here only throws NullPointerException when the owner is null; the
                // owner is not otherwise used.
                singleSourceWrapper.getClass();
                new ResendOtpRequest(serviceInput, new SingleEmitterListener(singleEmitter, 2)).execute();
                return;
            default:
                singleSourceWrapper.getClass();
                new SendOtpRequest(serviceInput, new SingleEmitterListener(singleEmitter, 3)).execute();
                return;
        }
    }
}
