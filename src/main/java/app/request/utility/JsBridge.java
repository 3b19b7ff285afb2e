/*
 * Exposes methods to JavaScript running in a WebView through @JavascriptInterface, backed by three
 * public fields that the owner must set. checkIsSimBindingRequire delegates to the
 * CommonWebviewListener. getBasicParams gathers session, preference, location and device values
 * into one JSON string. The two close methods finish the Activity hosting the fragment.
 */
package app.request.utility;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.webview.CommonWebviewListener;
import com.google.gson.JsonObject;

import app.recharge.RechargeWebViewFragment;


public final class JsBridge {
    /**
     * Both close methods cast this to RechargeWebViewFragment, so any other JsBridgeListener
     * implementation would throw ClassCastException there.
     */
    public JsBridgeListener fragment;
    public CommonWebviewListener listener;
    public JsLocationListener locationListener;

    @JavascriptInterface
    public final Boolean checkIsSimBindingRequire() {
        CommonWebviewListener commonWebviewListener = this.listener;
        if (commonWebviewListener != null) {
            return Boolean.valueOf(commonWebviewListener.checkIsSimBindingRequire());
        }
        return null;
    }

    @JavascriptInterface
    public final String getBasicParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("x-access-token", AppUtils2.getAccessToken());
        jsonObject.addProperty("channel", "RAPP");
        // A missing balance preference falls back to "0", while the other preference lookups fall
        // back to an empty string.
        jsonObject.addProperty("balance", AppUtils2.getPreference("Retailer Balance", "0"));
        jsonObject.addProperty("retname", AppUtils2.getPreference("retname", ""));
        jsonObject.addProperty("lat", AppUtils2.getLatitude());
        jsonObject.addProperty("long", AppUtils2.getLongitude());
        jsonObject.addProperty("selectedOption", AppUtils2.getPreference("selectedOption", ""));
        jsonObject.addProperty("UUID", AppUtils2.getPreference("imei", ""));
        int i = DeviceInfo.defaultFlag;
        // The manufacturer and model are joined with a slash, e.g. "M" and "X" give "M/X".
        jsonObject.addProperty("DEVICE-NAME", String.join("/", Build.MANUFACTURER, Build.MODEL));
        jsonObject.addProperty("IPADDRESS", DeviceInfo.getIpAddress2());
        jsonObject.addProperty("OSVERSION", Build.VERSION.RELEASE);
        // Concatenation turns the integer API level into a string, e.g. 33 becomes "33".
        jsonObject.addProperty("OSAPILEVEL", "" + Build.VERSION.SDK_INT);
        jsonObject.addProperty("APB-APPVERSION", "25.9.36");
        jsonObject.addProperty("feSessionId", com.zalmevex.apblib.util.AppUtil.generateRandomId());
        jsonObject.addProperty("actorType", "RET");
        jsonObject.addProperty("location-cap-time", AppUtils2.getLocationCaptureTime());
        jsonObject.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""));
        return jsonObject.toString();
    }

    @JavascriptInterface
    public final String locationCheckCall(String location) {
        if (this.locationListener != null) {
            return "null";
        }
        return null;
    }

    @JavascriptInterface
    public final void openBrowserUrl(String url) {
    }

    @JavascriptInterface
    public final void printReceipt(String receiptData) {
    }

    @JavascriptInterface
    public final void closeCurrentSession() {
        JsBridgeListener fVar = this.fragment;
        if (fVar != null) {
            RechargeWebViewFragment rechargeWebViewFragment = (RechargeWebViewFragment) fVar;
            if (rechargeWebViewFragment.getActivity() != null) {
                Activity activity = rechargeWebViewFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    @JavascriptInterface
    public final void invalidToken() {
    }

    @JavascriptInterface
    public final void closeWebViewSession() {
        JsBridgeListener fVar = this.fragment;
        if (fVar != null) {
            RechargeWebViewFragment rechargeWebViewFragment = (RechargeWebViewFragment) fVar;
            if (rechargeWebViewFragment.getActivity() != null) {
                Activity activity = rechargeWebViewFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    @JavascriptInterface
    public final void fetchBalance(String reqId) {
    }
}
