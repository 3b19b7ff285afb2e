/*
 * Receives results from a set-PIN coroutine flow and posts each one to one of two LiveData fields
 * on the view model, chosen by the code given at construction. The collector does not read or
 * change the results, and it always completes without suspending.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.setpin;

import com.garnerex.aeps.feature.elralio.api.MAtmResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector for {@link MAtmSetPINViewModel}
 */

public final class SetPinResponseCollector implements FlowCollector {

    public final int responseType;

    public final MAtmSetPINViewModel viewModel;

    public SetPinResponseCollector(MAtmSetPINViewModel viewModel, int responseType) {
        this.responseType = responseType;
        this.viewModel = viewModel;
    }

    public final Object onResult(MAtmResult result, Continuation continuation) {
        // Code 0 sends the result to the MPIN LiveData. Every other code sends it to the
        // customer-PIN LiveData.
        switch (responseType) {
            case 0: {
                viewModel._mPinResponse.postValue(result);
                break;
            }
            default: {
                viewModel._responseSetCustomerPIN.postValue(result);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // Casts each emitted value. A value of another type throws ClassCastException in the
        // collecting coroutine.
        return onResult((MAtmResult) o, continuation);
    }
}
