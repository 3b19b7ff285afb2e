/*
 * Callable that turns the caller's ComplaintRequest into an open complaint and POSTs it as JSON to
 * distTxnCRM.action when online, or reports NotOnlineError to its ApiResponseListener when
 * offline. Before serializing it changes the request in place, so the caller's object keeps these
 * changes after call returns null.
 */
package app.network.tasks;

import app.apy.ApiResponseListener;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.Request;
import com.google.gson.Gson;

import complaint.ComplaintRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.collections.unsigned.SharedHelpers;

public final class RaiseSrTask implements Callable {
    public static final String DIST_TXN_CRM_URL = ApblApplication.getRetailerPortalUrl().concat("distTxnCRM.action");
    public final ApiResponseListener listener = new ApiResponseListener(this, 19);
    public final ComplaintRequest request;

    public RaiseSrTask(final ComplaintRequest request) {
        this.request = request;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
        } else {
            // Clears references 1 to 7, 11 and 12; references 8 to 10 are not touched here.
            request.clearReference1();
            request.clearReference2();
            request.clearReference3();
            request.clearReference4();
            request.clearReference5();
            request.clearReference6();
            request.clearReference7();
            request.clearReference11();
            request.clearReference12();
            request.setRequestTypeComplaint();
            request.setStatusOpen();
            // Customer id comes from the stored mobileNo value, or an empty string when none is
            // stored.
            request.setCustomerId(AppUtils2.getString("mobileNo", ""));
            // Fresh empty lists replace any attachments and names the caller added, so none are
            // sent.
            request.setAttachment(new ArrayList<>());
            request.setAttachmentName(new ArrayList<>());
            request.clearAdminRemark();
            final String body = new Gson().toJson(request);
            ApbLogger.log("RaiseSRTask", "Body = " + body);
            final ApbJsonRequest request = new ApbJsonRequest(
                    Request.Method.POST,
                    DIST_TXN_CRM_URL,
                    body,
                    listener,
                    listener
            );
            SharedHelpers.p(120000, 1, 1f, request, request);
        }
        return null;
    }
}
