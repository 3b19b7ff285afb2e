/*
 * Collects results from a coroutine flow and publishes each one to a LiveData on the
 * register-device view model. The response code given at construction picks the target, so one
 * collector instance serves one request type. Each emitted value is cast to `MAtmResult` and
 * posted without being inspected.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice;

import com.garnerex.aeps.feature.elralio.api.MAtmResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector for {@link MAtmRegisterDeviceViewModel}
 */

public final class RegisterDeviceResponseCollector implements FlowCollector {

    public final int responseType;

    public final MAtmRegisterDeviceViewModel viewModel;

    public RegisterDeviceResponseCollector(MAtmRegisterDeviceViewModel viewModel, int responseType) {
        this.responseType = responseType;
        this.viewModel = viewModel;
    }

    public final Object onResult(MAtmResult result, Continuation continuation) {
        // Codes 0 and 1 both feed the activation LiveData, and 2 and 3 both feed key injection.
        // Any other code posts to the sent-OTP LiveData.
        switch (responseType) {
            case 0: {
                // `postValue` can be called from a background thread and delivers on the main
                // thread. If several posts arrive before delivery, observers may see only the last
                // one.
                viewModel._responseActivation.postValue(result);
                break;
            }
            case 1: {
                viewModel._responseActivation.postValue(result);
                break;
            }
            case 2: {
                viewModel._keyInjctionResponse.postValue(result);
                break;
            }
            case 3: {
                viewModel._keyInjctionResponse.postValue(result);
                break;
            }
            default: {
                viewModel._responseSentOtp.postValue(result);
                break;
            }
        }
        // Returning Unit tells the flow machinery that the emission finished without suspending.
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // Any element that is not an `MAtmResult` fails this cast with a ClassCastException inside
        // the collecting coroutine.
        return onResult((MAtmResult) o, continuation);
    }
}
