/*
 * Posts a profile fetch when the device is online. call serializes the LanguageRequest with Gson,
 * builds the URL from the environment base plus the fetch action, and wraps both in an
 * ApbJsonRequest. The same TaskResponseListener goes in as both listener arguments, and the
 * request is handed to SharedHelpers.p. Offline, the listener gets a NotOnlineError at once on the
 * calling thread, and call returns null either way.
 */
package app.network5;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import app.account.TaskResponseListener;
import app.kyc.model.LanguageRequest;

import app.network6.ApbJsonRequest;

import app.util.CommonUtils2;

public final class FetchProfileTask implements Callable {
    public final TaskResponseListener listener;
    public final LanguageRequest request;
    /**
     * Rebuilt from the base URL at the start of every online call, so the query string is never
     * appended twice even if call runs again.
     */
    public String profileUrl = "";
    public boolean includeBalance = false;

    public FetchProfileTask(LanguageRequest languageRequest) {
        this.listener = new TaskResponseListener(this, 19);
        this.request = languageRequest;
    }

    @Override
    public final Object call() {
        boolean online = AppUtils2.isOnline();
        TaskResponseListener responseListener = this.listener;
        if (online) {
            String json = new Gson().toJson(this.request);
            this.profileUrl = ApblApplication.getEnvironmentBaseUrl().concat("retailerFetchProfile.action");
            if (this.includeBalance) {
                this.profileUrl = CommonUtils2.appendTwoStrings(new StringBuilder(), this.profileUrl, "?balance_hitcbs=false");
            }
            ApbJsonRequest apbJsonRequest = new ApbJsonRequest(1, this.profileUrl, json, responseListener, responseListener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, apbJsonRequest, apbJsonRequest);
        } else {
            responseListener.onErrorResponse(new NotOnlineError());
        }
        return null;
    }

    /**
     * Same as the other constructor but turns on includeBalance, so call adds the query string to
     * the URL.
     */
    public FetchProfileTask(LanguageRequest languageRequest, int i) {
        this.listener = new TaskResponseListener(this, 19);
        this.request = languageRequest;
        this.includeBalance = true;
    }
}
