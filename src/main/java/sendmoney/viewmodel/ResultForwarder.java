/*
 * Collects values from a flow and routes each one to a target chosen by the type tag given at
 * construction. Types 0–4 expect MAtmResult values and go through forwardResult: 0 passes the code
 * and message to AppUtils2.handleSessionExpired, and 1–4 post the result to one view model's
 * LiveData. Type 5 posts a BaseApiException to an ExceptionHolder, and any higher type stores a
 * FreezingItem in a FreezingItemHolder. Each path returns Unit.INSTANCE, so emit finishes without
 * suspending.
 */
package sendmoney.viewmodel;

import ai.dalnelin.androidsdk.NullOnlyCast;

import androidx.lifecycle.MutableLiveData;

import com.garnerex.aeps.feature.elralio.api.MAtmResult;
import com.garnerex.aeps.feature.elralio.view.activitylog.MAtmActivityLogViewModel;
import com.garnerex.aeps.feature.elralio.view.print.MAtmPrinterViewModel;
import com.garnerex.aeps.feature.elralio.view.setpin.capturebiometric.MAtmCaptureBiometricViewModel;
import com.garnerex.aeps.feature.elralio.view.setpin.customerdetails.MAtmCustomerDetailsViewModel;

import api.BaseApiException;
import app.retailer.util.AppUtils2;
import errorstate.ExceptionHolder;
import flow.FlowCollector;
import freezing.FreezingItem;
import freezing.FreezingItemHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ResultForwarder implements FlowCollector {
    /**
     * Selects the action in emit and forwardResult; target must be of the class that action casts
     * to, or a ClassCastException follows.
     */
    public final int type;
    public final Object target;

    public ResultForwarder(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final Object forwardResult(MAtmResult mAtmResult, Continuation continuation) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Throws a ClassCastException when the result carries data.
                NullOnlyCast.m(mAtmResult.getData());
                MutableLiveData errorEvent = AppUtils2.errorEvent;
                // String.valueOf turns the code into text, so 401 becomes "401", before it goes
                // with the message to the handler.
                AppUtils2.handleSessionExpired(String.valueOf(mAtmResult.getCode()), mAtmResult.getMessage());
                return Unit.INSTANCE;
            case 1:
                MAtmActivityLogViewModel mAtmActivityLogViewModel = (MAtmActivityLogViewModel) obj;
                // postValue may be called off the main thread; observers get the value later on
                // that thread, and if several values are posted before then, only the last is
                // delivered.
                mAtmActivityLogViewModel._responseActivityLogData.postValue(mAtmResult);
                return Unit.INSTANCE;
            case 2:
                MAtmPrinterViewModel mAtmPrinterViewModel = (MAtmPrinterViewModel) obj;
                mAtmPrinterViewModel._responsePrintReceipt.postValue(mAtmResult);
                return Unit.INSTANCE;
            case 3:
                MAtmCaptureBiometricViewModel mAtmCaptureBiometricViewModel = (MAtmCaptureBiometricViewModel) obj;
                mAtmCaptureBiometricViewModel._responseValidateBiometric.postValue(mAtmResult);
                return Unit.INSTANCE;
            // Reached for type 4; emit never calls this method with type 5 or above, which would
            // also land here.
            default:
                MAtmCustomerDetailsViewModel mAtmCustomerDetailsViewModel = (MAtmCustomerDetailsViewModel) obj;
                mAtmCustomerDetailsViewModel._responseValidateCustomer.postValue(mAtmResult);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.type;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Types 0–4 share one path; the cast fails with ClassCastException if the flow
                // emits a non-null value that is not an MAtmResult.
                return forwardResult((MAtmResult) obj, continuation);
            case 1:
                return forwardResult((MAtmResult) obj, continuation);
            case 2:
                return forwardResult((MAtmResult) obj, continuation);
            case 3:
                return forwardResult((MAtmResult) obj, continuation);
            case 4:
                return forwardResult((MAtmResult) obj, continuation);
            case 5:
                BaseApiException baseApiException = (BaseApiException) obj;
                ((ExceptionHolder) obj2).exception.postValue(baseApiException);
                return Unit.INSTANCE;
            default:
                FreezingItem freezingItem = (FreezingItem) obj;
                ((FreezingItemHolder) obj2).current.set(freezingItem);
                return Unit.INSTANCE;
        }
    }
}
