/*
 * Turns a Volley result into a main-thread event chosen by kind. Kind 2 wraps the response or
 * error in an APBCommonResponse inside a CertificateMailedEvent. Kind 1 posts a
 * SubmitAnswersEvent, and any other nonzero kind posts a CertificateDownloadedEvent; on success
 * both carry a new ApbErrorResponse built without the payload. Kind 0, the one
 * FetchController.startFetch uses, posts no event at all.
 */
package app.volley;

import ai.dalnelin.androidsdk.NullOnlyCast;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonResponse;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.android.volley.VolleyError;

import app.network6.CombinedResponseListener;

import app.apb.error.ApbErrorResponse;

import app.event.CertificateDownloadedEvent;
import app.event.CertificateMailedEvent;
import app.event.SubmitAnswersEvent;

public final class VolleyCallback implements CombinedResponseListener {

    public final int kind;
    /**
     * Used only on the kind 0 error path, to reset owner.requested.
     */
    public final FetchController owner;

    public VolleyCallback(FetchController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResponse(final Object paramObject) {
        if (kind != 0) {
            if (kind != 1) {
                if (kind == 2) {
                    CommonResponseDTO commonResponseDTO = (CommonResponseDTO) paramObject;
                    MainThreadHolder.mainThreadConsumer.accept(new CertificateMailedEvent(new APBCommonResponse<>(commonResponseDTO)));
                    return;
                } else {
                    NullOnlyCast.m(paramObject);
                    MainThreadHolder.mainThreadConsumer.accept(new CertificateDownloadedEvent(new ApbErrorResponse()));
                    return;
                }
            }
            NullOnlyCast.m(paramObject);
            MainThreadHolder.mainThreadConsumer.accept(new SubmitAnswersEvent(new ApbErrorResponse()));
            return;
        }
        NullOnlyCast.m(paramObject);
        new ApbErrorResponse();
    }


    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        if (kind != 0) {
            if (kind != 1) {
                if (kind == 2) {
                    MainThreadHolder.mainThreadConsumer.accept(new CertificateMailedEvent(new APBCommonResponse<>(volleyError)));
                    return;
                } else {
                    MainThreadHolder.mainThreadConsumer.accept(new CertificateDownloadedEvent(new ApbErrorResponse(volleyError)));
                    return;
                }
            }
            MainThreadHolder.mainThreadConsumer.accept(new SubmitAnswersEvent(new ApbErrorResponse(volleyError)));
            return;
        }
        new ApbErrorResponse(volleyError);
        // Clearing the flag lets startFetch send a new request after a failure; a successful kind
        // 0 response leaves it set, so later startFetch calls do nothing.
        owner.requested = false;
    }
}
