/*
 * Describes a POST of a BeneficiaryRequest whose path is a format string filled with one argument.
 * It chooses the inherited baseUrl by the production flag, expecting a TransferResponseBase
 * response.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;

import app.dto2.BeneficiaryRequest;
import app.dto2.TransferResponseBase;
import app.network3.BaseNetworkRequest;

public final class DynamicUrlRequest extends BaseNetworkRequest {
    public DynamicUrlRequest(BeneficiaryRequest beneficiaryRequest, com.google.android.gms.measurement.internal.SendMoneyOtpListener listener, String formatArg, String url) {
        // url must hold a format slot for formatArg; e.g. "bene/%s/add" with "7" becomes
        // "bene/7/add".
        super(Request.Method.POST, String.format(url, formatArg), beneficiaryRequest, TransferResponseBase.class, listener, true);
        if (ApblApplication.isProduction) {
            // Assigned after super returns, so it replaces whatever the base constructor stored.
            baseUrl = ApblApplication.getRetailerPortalUrl();
        } else {
            baseUrl = "https://sit.payments.example/ret150/";
        }
    }
}
