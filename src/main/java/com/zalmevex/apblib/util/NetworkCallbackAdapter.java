package com.zalmevex.apblib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.util4.NetworkConnectivityLiveData;

/**
 * The network callback of NetworkConnectivityLiveData (kind 1): a network that becomes available is
 * checked again for security.
 */
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final Object owner;
    public final int kind;

    public NetworkCallbackAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        if (kind == 1) {
            NetworkConnectivityLiveData liveData = (NetworkConnectivityLiveData) owner;
            Context context = liveData.getContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(network);
            if (info != null && info.isConnected()) {
                liveData.checkNetworkTypeSecurity(context, info);
            }
        }
    }
}
