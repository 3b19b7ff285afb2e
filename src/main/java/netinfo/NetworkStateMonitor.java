/*
 * Tracks the device's default network and reports its connection type, cellular generation and
 * internet reachability through the inherited notifyConnectionState. startListening records the
 * active network, posts a delayed DispatchRunnable on the main looper and registers the
 * NetworkCallbackAdapter, which receives this monitor. updateState derives the reported values
 * from the public activeNetwork and capabilities fields. stopListening unregisters the callback.
 */
package netinfo;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.calviren.DispatchRunnable;

import com.zalmevex.apblib.util.NetworkCallbackAdapter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactnativecommunity.netinfo.types.CellularGeneration;
import com.reactnativecommunity.netinfo.types.ConnectionType;

public final class NetworkStateMonitor extends AccountRadioListener {
  /**
   * Null means no capabilities are known, and updateState then reports ConnectionType.NONE.
   */
  @Nullable public NetworkCapabilities capabilities = null;
  @Nullable public Network activeNetwork = null;

  /**
   * The adapter is given this monitor, so it can reach the public fields and methods.
   */
  public final NetworkCallbackAdapter networkCallback = new NetworkCallbackAdapter(this);

  public NetworkStateMonitor(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public void startListening() {
    try {
      // If this throws SecurityException, the rest of the try block is skipped, so neither the
      // post nor the registration happens.
      activeNetwork = connectivityManager.getActiveNetwork();
        // Posts at delay 0 before registering the callback.
        refreshDelayed(0);
      connectivityManager.registerDefaultNetworkCallback(networkCallback);
    } catch (SecurityException ignored) {
    }
  }

  @Override
  public void stopListening() {
    try {
      // Volley-independent Android behaviour: unregistering a callback that was never registered
      // throws IllegalArgumentException. Swallowing it lets stopListening run before or without
      // startListening.
      connectivityManager.unregisterNetworkCallback(networkCallback);
    } catch (SecurityException | IllegalArgumentException ignored) {
    }
  }

    public void refreshDelayed(int delay) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // A new main-looper Handler is created per call, and delay is in milliseconds as
        // postDelayed expects.
        handler.postDelayed(new DispatchRunnable(this, 25), delay);
    }

    // refresh
  public void updateState() {
    // Defaults that remain for the null-capabilities case, apart from type, which becomes NONE
    // there.
    ConnectionType type = ConnectionType.UNKNOWN;
    boolean isInternetReachable = false;
    @Nullable CellularGeneration cellularGeneration = null;
    final Network network = activeNetwork;
    final NetworkCapabilities capabilities = this.capabilities;

    if (capabilities != null) {
      // Checked in fixed priority order: a network reporting both cellular and wifi transports is
      // labelled CELLULAR, and VPN applies only when none of the earlier four transports is
      // present. Unmatched transports keep UNKNOWN.
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
        type = ConnectionType.BLUETOOTH;
      } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
        type = ConnectionType.CELLULAR;
      } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
        type = ConnectionType.ETHERNET;
      } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        type = ConnectionType.WIFI;
      } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        type = ConnectionType.VPN;
      }

      NetworkInfo networkInfo = null;
      if (network != null) {
        try {
          // networkInfo stays null if the lookup is denied; it feeds the pre-P check and the
          // cellular generation.
          networkInfo = connectivityManager.getNetworkInfo(network);
        } catch (SecurityException ignored) {
        }
      }

      boolean isConnectedOrSuspended;
      // On P and later, the flag is true when NOT_SUSPENDED is absent. Before P, it is true when
      // the network and its info exist and the detailed state is anything other than CONNECTED.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        isConnectedOrSuspended = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
      } else {
        isConnectedOrSuspended = network != null
          && networkInfo != null
          && !networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED);
      }

      // Reachability needs both the INTERNET and VALIDATED capabilities, and is cleared by the
      // flag above.
      boolean isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        && !isConnectedOrSuspended;
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        // A VPN must also report nonzero downstream bandwidth, so a validated VPN at 0 kbps counts
        // as unreachable.
        isInternetReachable = isValidated && capabilities.getLinkDownstreamBandwidthKbps() != 0;
      } else {
        isInternetReachable = isValidated;
      }

      if (network != null && type == ConnectionType.CELLULAR && isInternetReachable) {
        // A generation is only derived for a reachable cellular network with a non-null Network.
        // In every other case it stays null.
        cellularGeneration = CellularGeneration.fromNetworkInfo(networkInfo);
      }
    } else {
      type = ConnectionType.NONE;
    }

    // Every path reaches this single call, so each updateState produces exactly one notification.
    notifyConnectionState(type, cellularGeneration, isInternetReachable);
  }
}
