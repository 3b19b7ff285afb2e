/*
 * Exposed to WebView JavaScript through @JavascriptInterface methods. These let a page read
 * device, session and location parameters, pass back a new access token, ask whether SIM binding
 * is required, and finish the hosting activity. Native state comes from three nullable fields,
 * host, locationCallback and listener, which callers assign after the no-argument constructor. The
 * methods that use them check for null first.
 */
package app.webview;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;

import app.debitcard.ui.PaymentHubFragment;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.webview.CommonWebviewListener;
import com.google.gson.JsonObject;

import text.StringUtils;

/**
 * WebView ↔ native bridge object.
 */
public final class WebBridge {
    public HubActionListener host;
    public HubCallbackListener locationCallback;
    public CommonWebviewListener listener;

    public WebBridge() { /* no-op */ }

    @JavascriptInterface
    public String locationCheckCall(String args) {
        // The argument is ignored. JavaScript gets the string "null" when a location callback is
        // set, and a real null otherwise.
        return (this.locationCallback != null) ? "null" : null;
    }

    @JavascriptInterface
    public Boolean checkIsSimBindingRequire() {
        CommonWebviewListener current = this.listener;
        // Without a listener the page receives null rather than false.
        return current != null ? Boolean.valueOf(current.checkIsSimBindingRequire()) : null;
    }

    @JavascriptInterface
    public String getBasicParams() {
        JsonObject params = new JsonObject();
        params.addProperty("x-access-token", AppUtils2.getAccessToken());
        params.addProperty("channel", "RAPP");

        // Stored preferences are read as strings with defaults, so balance is "0" and the other
        // preference fields are empty when never saved.
        String balance = AppUtils2.getPreference("Retailer Balance", "0");
        params.addProperty("balance", balance);
        params.addProperty("retname", AppUtils2.getPreference("retname", ""));
        params.addProperty("lat", AppUtils2.getLatitude());
        params.addProperty("long", AppUtils2.getLongitude());
        params.addProperty("selectedOption", AppUtils2.getPreference("selectedOption", ""));
        params.addProperty("UUID", AppUtils2.getPreference("imei", ""));

        int dummyFlag = DeviceInfo.defaultFlag;
        // Joins the manufacturer and model with a slash, giving a value of the form "maker/model".
        params.addProperty("DEVICE-NAME", StringUtils.join("/",
                Build.MANUFACTURER, Build.MODEL));
        params.addProperty("IPADDRESS", DeviceInfo.getIpAddress2());
        params.addProperty("OSVERSION", Build.VERSION.RELEASE);
        // Concatenating with an empty string sends the API level as a JSON string, for example
        // "33", rather than a number.
        params.addProperty("OSAPILEVEL", "" + Build.VERSION.SDK_INT);
        params.addProperty("APB-APPVERSION", "25.9.36");
        // A new id is generated on every call, so two calls return different feSessionId values.
        params.addProperty("feSessionId", AppUtil.generateRandomId());
        params.addProperty("actorType", "RET");
        params.addProperty("location-cap-time", AppUtils2.getLocationCaptureTime());
        params.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""));

        return params.toString();
    }

    @JavascriptInterface
    public void updateToken(String token) {
        // A null token leaves the saved token unchanged.
        if (token != null) {
            AppUtils2.saveAccessToken(token);
        }
    }

    @JavascriptInterface
    public void printReceipt(String url) { /* intentionally empty */ }

    @JavascriptInterface
    public void openBrowserUrl(String url) { /* intentionally empty */ }

    @JavascriptInterface
    public void invalidToken() { /* intentionally empty */ }

    @JavascriptInterface
    public void fetchBalance(String type) { /* intentionally empty */ }

    @JavascriptInterface
    public void allowBack(boolean allow) { /* intentionally empty */ }

    @JavascriptInterface
    public void closeCurrentSession() {
        HubActionListener activity = this.host;
        if (activity == null) {
            return;
        }
        Activity activityToClose;
        // The host must be a PaymentHubFragment or this cast throws ClassCastException. While the
        // fragment is detached, getActivity is null and nothing is finished.
        PaymentHubFragment f = (PaymentHubFragment) activity;
        if (f.getActivity() != null && (activityToClose = f.getActivity()) != null) {
            activityToClose.finish();
        }
    }

    @JavascriptInterface
    public void closeWebViewSession() {
        // Casting null succeeds, so a missing host simply skips the close. Otherwise the effect
        // matches closeCurrentSession.
        if ((PaymentHubFragment) this.host != null) {
            PaymentHubFragment f = (PaymentHubFragment) this.host;
            if (f.getActivity() != null) {
                Activity activityToClose = f.getActivity();
                if (activityToClose != null) {
                    activityToClose.finish();
                }
            }
        }
    }
}
