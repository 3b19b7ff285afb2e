package app.net.callback;

import app.network6.CombinedResponseListener;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonResponse;
import com.android.volley.VolleyError;

import io.reactivex.internal.operators.single.a_2;

import io.reactivex.SingleEmitter;

/**
 * Adapts a Volley callback to one emitter; kind picks how both the error and the success paths
 * reach it.
 */
public final class SingleResponseListener implements CombinedResponseListener {
    // 0 passes errors on as failures, any other value wraps them in an APBCommonResponse
    public final int kind;
    public final SingleEmitter<Object> observer;
    public SingleResponseListener(a_2 emitter, int kind) {
        this.kind = kind;
        this.observer = emitter;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

        switch (this.kind) {

            case 0:
                ((a_2) this.observer).b(volleyError);
                break;

            default:

                // A non-zero kind turns the error into a response object, so it goes to d instead
                // of b.
                APBCommonResponse response= new APBCommonResponse(volleyError);
                ((a_2) this.observer).d(response);

        }

    }


    @Override
    public void onResponse(Object o) {

        switch (this.kind) {
            case 0:
                a_2 observer0 = (a_2) this.observer;
                // Kind 0 emits the received body as is.
                observer0.d(o);
                break;
            default:
                // Other kinds emit a response built from the received DTO.
                APBCommonResponse response =  new APBCommonResponse((CommonResponseDTO) o);
                ((a_2) this.observer).d(response);

        }
    }
}
