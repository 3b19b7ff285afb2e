/*
 * Defines two API keys in a static block, each built from its own h and a ClientBuilder code. It
 * also provides a client bound to one of them. The constructor taking options uses
 * ClientTelemetry.API. The context-only constructor uses DynamicLinks.API with the e_2.s options.
 * c sends TelemetryData as a best-effort write whose call lists zaf.zaa as its required feature.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.internal.a0_2;
import com.google.android.gms.common.api.internal.z_2;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.common.internal.v_2;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

import apiclients.ClientBuilder;

import remotecalls.ImageUploadAction;

public final class TelemetryClient extends l implements u_2 {
    public static final i clientTelemetryApi;
    public static final i dynamicLinksApi;

    static {
        h key = new h();
        // ClientBuilder code 6 backs ClientTelemetry.API, and code 11 backs DynamicLinks.API.
        ClientBuilder builder = new ClientBuilder(6);
        clientTelemetryApi = new i("ClientTelemetry.API", builder, key);
        key = new h();
        builder = new ClientBuilder(11);
        dynamicLinksApi = new i("DynamicLinks.API", builder, key);
    }

    public TelemetryClient(Context context, v_2 options) {
        super(context, clientTelemetryApi, options, k_2.c);
    }

    public Task c(TelemetryData data) {
        z_2 callBuilder = a0_2.builder();
        callBuilder.c = new Feature[]{zaf.zaa};
        callBuilder.b = false;
        // The data reaches the service only through this ImageUploadAction, built with code 22.
        callBuilder.a = new ImageUploadAction(data, 22);
        return doBestEffortWrite(callBuilder.a());
    }

    public TelemetryClient(Context context) {
        super(context, dynamicLinksApi, e_2.s, k_2.c);
    }
}
