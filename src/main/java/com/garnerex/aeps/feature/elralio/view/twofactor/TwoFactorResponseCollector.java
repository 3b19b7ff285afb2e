package com.garnerex.aeps.feature.elralio.view.twofactor;

import com.garnerex.aeps.feature.elralio.api.MAtmResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector for {@link MAtmTwoFactorAuthViewModel}
 */

public final class TwoFactorResponseCollector implements FlowCollector {

    public final int responseType;

    public final MAtmTwoFactorAuthViewModel viewModel;

    public TwoFactorResponseCollector(MAtmTwoFactorAuthViewModel viewModel, int responseType) {
        this.responseType = responseType;
        this.viewModel = viewModel;
    }

    public final Object onResult(MAtmResult result, Continuation continuation) {
        // Type 0 posts to the sent-OTP LiveData, and any other value, not only 1, posts to the
        // OTP-verify LiveData. postValue may be called off the main thread.
        switch (responseType) {
            case 0: {
                viewModel._responseSentOtp.postValue(result);
                break;
            }
            default: {
                viewModel._responseOtpVerify.postValue(result);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        return onResult((MAtmResult) o, continuation);
    }
}
