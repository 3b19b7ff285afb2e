/*
 * Flow collector that forwards each emitted MAtmResult to the view model by posting it on one of
 * two fields chosen by mode. Mode 0 feeds _getUpdateResponse and any other mode feeds
 * _updateFirmwareVersionResponse, so one class serves both update flows.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate;

import com.garnerex.aeps.feature.elralio.api.MAtmResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MAtmUpdateFirmwareCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int mode;
    public final MAtmUpdateFirmwareViewModel viewModel;

    public MAtmUpdateFirmwareCollector(MAtmUpdateFirmwareViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    /**
     * Posts the result and returns Unit.INSTANCE directly, so the call never suspends and the
     * collector is ready for the next value at once.
     */
    public final Object postResult(MAtmResult maTMResult, Continuation<? super Unit> continuation) {
        MAtmUpdateFirmwareViewModel viewModel = this.viewModel;
        switch (mode) {
            case 0:
                viewModel._getUpdateResponse.postValue(maTMResult);
                break;
            default:
                viewModel._updateFirmwareVersionResponse.postValue(maTMResult);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                return postResult((MAtmResult) obj, (Continuation<? super Unit>)continuation);
            default:
                return postResult((MAtmResult) obj, (Continuation<? super Unit>)continuation);
        }
    }
}
