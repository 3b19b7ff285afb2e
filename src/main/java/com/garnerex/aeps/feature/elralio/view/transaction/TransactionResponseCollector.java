/*
 * Sends results from transaction-related coroutine flows to the matching LiveData on the
 * transaction view model, chosen by the response code fixed at construction. For the
 * initial-transaction code it first checks the meta status in the result. A pending result starts
 * an enquiry on the view model instead of being published, so observers of the initial response
 * only see settled results.
 */
package com.garnerex.aeps.feature.elralio.view.transaction;

import com.garnerex.aeps.feature.elralio.api.MAtmResult;
import com.garnerex.aeps.feature.elralio.modal.response.Meta;
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector for {@link MAtmTxnViewModel}
 */

public final class TransactionResponseCollector implements FlowCollector {

    public final int responseType;

    public final MAtmTxnViewModel viewModel;

    public TransactionResponseCollector(MAtmTxnViewModel viewModel, int responseType) {
        this.responseType = responseType;
        this.viewModel = viewModel;
    }

    public final Object onResult(MAtmResult result, Continuation continuation) {
        // Codes 0 to 3 are blacklist status, MPIN, send-SMS and initial transaction. Every other
        // code goes to the receipt-update LiveData.
        switch (responseType) {
            case 0: {
                viewModel._customerBlackListStatusResponse.postValue(result);
                break;
            }
            case 1: {
                viewModel._mPinResponse.postValue(result);
                break;
            }
            case 2: {
                viewModel._mSendSMSResponse.postValue(result);
                break;
            }
            case 3: {
                // Casts without checking, so code 3 must only be used with flows whose data is a
                // `TxnResponse`, or is null.
                TxnResponse data = (TxnResponse) result.getData();
                Meta meta;
                // status 2 means the transaction is still pending and needs an enquiry
                boolean enquiry = data != null && (meta = data.getMeta()) != null && meta.getStatus() == 2;
                // If the data or its meta is null, enquiry is false, so the result is posted as is
                // rather than dropped.
                if (enquiry) {
                    // In the pending case this result is never posted. Observers learn the outcome
                    // only through whatever the enquiry publishes.
                    viewModel.enquiryData();
                } else {
                    viewModel._initialTxnResponse.postValue(result);
                }
                break;
            }
            default: {
                viewModel._mUpdateReceiptResponse.postValue(result);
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
