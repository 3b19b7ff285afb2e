/*
 * A session view model whose resetMpin builds a header for each call and runs the request as an Rx
 * single, reporting back through the event fields. clearStoredPrefs is static and independent of
 * any instance: it wipes the stored onboarding counters, tokens and flow flags.
 */
package app.observer;

import androidx.lifecycle.ViewModel;

import com.zalmevex.apblib.util.AppUtils2;
import com.google.common.reflect.EndpointsAndDialogs;

import app.callbacks3.TaskCallback;
import app.commission.SignalStore;
import app.config.MerchantOptions;
import app.kyc.model.SessionHeader;
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource;
import com.zalmevex.apblib.util.AppUtil;
import io.reactivex.internal.operators.single.SingleCreate;

import com.ralbevex.onboarding.utils.SingleLiveEvent;

public final class SessionViewModel extends ViewModel {
    public final SignalStore cacheStore = new SignalStore();
    /**
     * This same instance is handed to every request that resetMpin builds.
     */
    public final EndpointsAndDialogs reflectionCache = new EndpointsAndDialogs(26);
    public final io.reactivex.disposables.CompositeDisposable stateBag = new io.reactivex.disposables.CompositeDisposable();
    public final SingleLiveEvent firstEvents = new SingleLiveEvent();
    public final SingleLiveEvent secondEvents = new SingleLiveEvent();
    public final SingleLiveEvent thirdEvents = new SingleLiveEvent();
    public final SingleLiveEvent fourthEvents = new SingleLiveEvent();

    /**
     * Asks the retailer portal to reset the MPIN (MobileNumberAndRequestSource kind 21): the answer goes to fourthEvents,
     * a failure's message to thirdEvents (TaskCallback kind 7). Each request gets a fresh session id.
     */
    public void resetMpin() {
        SessionHeader header = new SessionHeader();
        header.setFeSessionId(AppUtil.generateRandomId());
        // The language, channel and app version are set the same way on every call, so only the
        // session id differs between requests.
        header.setLangIdDefault();
        header.setVersion(MerchantOptions.versionName);
        header.setChannelRapp();
        // The request starts only when subscribe is called, because SingleCreate defers the work
        // until then.
        new SingleCreate(new MobileNumberAndRequestSource(21, header, reflectionCache)).subscribe(new TaskCallback(this, 7));
    }

    public static void clearStoredPrefs() {
        // These removals are only queued on the shared editor and take effect together at the
        // apply below, which saves asynchronously.
        AppUtils2.editor.remove("f_type");
        AppUtils2.editor.remove("b_type");
        AppUtils2.editor.remove("fCount");
        AppUtils2.editor.remove("aeps_fCount");
        AppUtils2.editor.remove("aeps_bType");
        AppUtils2.editor.remove("aeps_fCount");
        AppUtils2.editor.apply();
        // Token and flow keys go through removeKey rather than the shared editor, so they are not
        // part of the batched apply above.
        AppUtils2.removeKey("verToken");
        AppUtils2.removeKey("authToken");
        AppUtils2.removeKey("jwtToken");
        AppUtils2.removeKey("isFirstRetSegment");
        AppUtils2.removeKey("beAnAgentFlow");
        AppUtils2.removeKey("IS_NEW_UI");
        // This flag is reset to false instead of being removed like the other keys.
        AppUtils2.putBoolean("isRetailerDataFetched", false);
    }
}
