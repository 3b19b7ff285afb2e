/*
 * Adapts Volley-style success and error callbacks to an RxJava SingleEmitter. Each callback wraps
 * its outcome in an APBCommonResponse and hands it to the emitter through d. Errors are wrapped
 * from the VolleyError in the same way for every kind. On success, kind 1 forwards the response
 * cast to CommonResponseDTO. Every other kind first passes the response to NullOnlyCast.m and then
 * emits a response built from a null DTO.
 */
package app.network8;

import ai.dalnelin.androidsdk.NullOnlyCast;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonResponse;
import com.android.volley.VolleyError;

import app.network6.CombinedResponseListener;

import io.reactivex.SingleEmitter;

public final class SingleEmitterListener
        implements CombinedResponseListener {
    public final SingleEmitter emitter;
    public final int kind;

    public SingleEmitterListener(SingleEmitter singleEmitter, int i) {
        this.kind = i;
        this.emitter = singleEmitter;
    }

    /**
     * Shared success path for kinds 2 and 3; both of its branches emit the same null-DTO response.
     */
    public final void emitSuccess() {
        int i = this.kind;
        SingleEmitter singleEmitter = this.emitter;
        switch (i) {
            case 2:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse((CommonResponseDTO) null));
                return;
            default:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse((CommonResponseDTO) null));
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = this.kind;
        SingleEmitter singleEmitter = this.emitter;
        // Every branch is identical, so the kind does not change error handling.
        switch (i) {
            case 0:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse(volleyError));
                return;
            case 1:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse(volleyError));
                return;
            case 2:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse(volleyError));
                return;
            case 3:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse(volleyError));
                return;
            default:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse(volleyError));
                return;
        }
    }

    @Override
    public final void onResponse(Object response) {
        int i = this.kind;
        SingleEmitter singleEmitter = this.emitter;
        switch (i) {
            case 0:
                // NullOnlyCast.m receives the response before emission, and its return value is
                // discarded.
                NullOnlyCast.m(response);
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse((CommonResponseDTO) null));
                return;
            case 1:
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse((CommonResponseDTO) response));
                return;
            case 2:
                NullOnlyCast.m(response);
                emitSuccess();
                return;
            case 3:
                NullOnlyCast.m(response);
                emitSuccess();
                return;
            default:
                NullOnlyCast.m(response);
                ((io.reactivex.internal.operators.single.a_2) singleEmitter).d(new APBCommonResponse((CommonResponseDTO) null));
                return;
        }
    }
}
