package com.zalmevex.apblib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.util4.NetworkConnectivityLiveData;
import netinfo.NetworkStateMonitor;

/**
 * The network callback of the two connectivity watchers. Kind 1 serves NetworkConnectivityLiveData:
 * a network that becomes available is checked again for security. Any other kind serves
 * NetworkStateMonitor: it keeps the monitor's active network and capabilities current and has it
 * report the new state.
 */
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final Object owner;
    public final int kind;

    public NetworkCallbackAdapter(NetworkStateMonitor monitor) {
        this(monitor, 0);
    }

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
        } else {
            NetworkStateMonitor monitor = (NetworkStateMonitor) owner;
            monitor.activeNetwork = network;
            monitor.updateState();
        }
    }

    @Override
    public void onLost(Network network) {
        if (kind != 1) {
            NetworkStateMonitor monitor = (NetworkStateMonitor) owner;
            monitor.activeNetwork = null;
            monitor.capabilities = null;
            monitor.updateState();
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        if (kind != 1) {
            NetworkStateMonitor monitor = (NetworkStateMonitor) owner;
            monitor.activeNetwork = network;
            monitor.capabilities = capabilities;
            monitor.updateState();
        }
    }
}
