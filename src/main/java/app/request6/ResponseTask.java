package app.request6;

import android.text.TextUtils;

import com.zalmevex.apblib.task.EsignXmlResponseParseTask;
import com.zalmevex.apblib.util.MainThreadHolder;

import app.esign.EsignUcidResult;

/**
 * Hands the e-sign screen's signed response for one document (CAF or FORM60) to the profile
 * screen: it posts an EsignUcidResult whose code is the signed XML, a success when there is one.
 */
public final class ResponseTask implements Runnable {
    public final int kind;
    public final String signedResponse;
    public final EsignXmlResponseParseTask.UCID ucid;

    public ResponseTask(int kind, String signedResponse, EsignXmlResponseParseTask.UCID ucid) {
        this.kind = kind;
        this.signedResponse = signedResponse;
        this.ucid = ucid;
    }

    @Override
    public void run() {
        int trackId = TextUtils.isEmpty(signedResponse) ? 0 : 1;
        MainThreadHolder.postEvent(new EsignUcidResult(trackId, signedResponse, ucid));
    }
}
