/*
 * Flow collector that forwards each emitted value to one of three LiveData fields of a
 * LoadCashViewModel. The target is chosen once by the int passed to the constructor. emit casts
 * each value to TaggedValue and calls post, which uses postValue so that collection can happen off
 * the main thread.
 */
package app.events;

import app.model2.TaggedValue;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LiveDataEmitter implements FlowCollector {

    // Selects which LiveData of the view model receives the emitted values.
    public final int target;
    public final LoadCashViewModel viewModel;

    public LiveDataEmitter(LoadCashViewModel loadCashViewModel, int i) {
        this.target = i;
        this.viewModel = loadCashViewModel;
    }

    public final Unit post(TaggedValue value) {
        // 0 selects the OTP LiveData, 1 selects the status LiveData, and any other value,
        // including negatives, falls to the error LiveData.
        switch (this.target) {
            case 0:
                this.viewModel.mutableOtp.postValue(value);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.mutableStatus.postValue(value);
                return Unit.INSTANCE;
            default:
                this.viewModel.mutableError.postValue(value);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object emit(Object x, Continuation continuation) {
        // A value that is not a TaggedValue throws ClassCastException; post returns Unit.INSTANCE,
        // so emit completes without suspending.
        return post((TaggedValue) x);
    }
}
