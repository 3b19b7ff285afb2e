/*
 * Runs one of three jobs chosen by the constructor and stored in type: 0 runs a wrapped Runnable
 * at lowered priority, 1 opens a Bluetooth RFCOMM connection for a BluetoothClient, and 2 sends a
 * one-shot HTTP GET ping built from a map. The Bluetooth constructor creates the socket and
 * registers the client's receiver, run() connects, and cancel() tears down the session, socket and
 * receiver and reports STATE_DISCONNECTED. cancel() casts payload to BluetoothClient, so it is
 * only valid on type 1 threads. The ping path logs every failure instead of throwing.
 */
package app.concurrent;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.internal.ads_identifier.zzi;

import app.bluetooth.BluetoothClient;
import app.bluetooth.ConnectionSession;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class WorkerThread2 extends Thread {

    public final int type;
    public final Object payload;

    public WorkerThread2(BluetoothClient client, BluetoothDevice device) throws IOException {
        type = 1;
        payload = client;
        // Creates the socket here so run() only has to block in connect(); the receiver is
        // registered on the application context so cancel() can unregister it from the same
        // context.
        client.socket = device.createInsecureRfcommSocketToServiceRecord(client.uuid);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        client.context.getApplicationContext().registerReceiver(client.receiver, intentFilter);
    }

    public WorkerThread2(HashMap map) {
        type = 2;
        payload = map;
    }

    /**
     * Synchronized so overlapping cancels from the connect thread and elsewhere run one at a time;
     * after the first, receiver is null and is not unregistered twice, which Android would reject
     * with IllegalArgumentException.
     */
    public final synchronized void cancel() {
        if (((BluetoothClient) this.payload).session == null) {
            BluetoothClient bluetoothClient;
            try {
                ((BluetoothClient) this.payload).socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bluetoothClient = (BluetoothClient) this.payload;
            bluetoothClient.session = null;
            bluetoothClient.connectThread = null;
            if (bluetoothClient.receiver != null) {
                bluetoothClient.context.getApplicationContext().unregisterReceiver(bluetoothClient.receiver);
                bluetoothClient.receiver = null;
            }
            bluetoothClient.setState(com.zenlevex.bluetooth.b.a_2.STATE_DISCONNECTED);
            return;
        }
        ConnectionSession session = ((BluetoothClient) this.payload).session;
        BluetoothClient bluetoothClient2 = session.client;
        // Clears the session's running flag before closing its streams; each close has its own try
        // so one failure cannot skip closing the rest or the state reset.
        session.running = false;
        try {
            session.outputStream.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        try {
            session.inputStream.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        try {
            bluetoothClient2.socket.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        bluetoothClient2.session = null;
        bluetoothClient2.connectThread = null;
        if (bluetoothClient2.receiver != null) {
            bluetoothClient2.context.getApplicationContext().unregisterReceiver(bluetoothClient2.receiver);
            bluetoothClient2.receiver = null;
        }
        bluetoothClient2.setState(com.zenlevex.bluetooth.b.a_2.STATE_DISCONNECTED);
    }


    public WorkerThread2(com.bumptech.glide.load.engine.a_2 executor, Runnable wrapped) {
        super(wrapped);
        type = 0;
        payload = executor;
    }

    public final void run() {

        switch (type) {
            case 0:
                // Android priorities are Linux nice values, so 9 runs this thread below the
                // default 0.
                android.os.Process.setThreadPriority(9);
                super.run();
                break;
            case 1:
                try {
                    ((BluetoothClient) this.payload).socket.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    BluetoothClient client = ((BluetoothClient) this.payload);
                    client.connectResult = com.zenlevex.bluetooth.b.c_2.CONNECT_FAIL;
                    WorkerThread2 connectThread = client.connectThread;
                    if (connectThread != null) {
                        connectThread.cancel();
                        return;
                    }
                    return;
                }
                ((BluetoothClient) this.payload).setState(com.zenlevex.bluetooth.b.a_2.STATE_CONNECTED);
                break;
            default:
                Map map = (Map) this.payload;
                Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
                // Each map entry becomes one query parameter, so all keys and values must be
                // Strings or the cast throws.
                for (String str : (Set<String>) map.keySet()) {
                    buildUpon.appendQueryParameter(str, (String) map.get(str));
                }
                String uri = buildUpon.build().toString();
                try {
                    zzi.zzb(263);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
                    try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only 2xx counts as success; the response is otherwise unread and the
                        // connection is always disconnected in the finally below.
                        if (responseCode < 200 || responseCode >= 300) {
                            // Capacity is a size hint: the two fixed texts are 35 + 19 = 54 chars
                            // and an int prints in at most 11 ("-2147483648"), giving 65 plus the
                            // URL.
                            StringBuilder stringBuilder = new StringBuilder(65 + String.valueOf(uri).length());
                            stringBuilder.append("Received non-success response code ");
                            stringBuilder.append(responseCode);
                            stringBuilder.append(" from pinging URL: ");
                            stringBuilder.append(uri);
                            Log.w("HttpUrlPinger", stringBuilder.toString());
                        }
                    } finally {
                        httpURLConnection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e) {
                    String message = e.getMessage();
                    StringBuilder stringBuilder2 = new StringBuilder((32 + String.valueOf(uri).length()) + String.valueOf(message).length());
                    stringBuilder2.append("Error while parsing ping URL: ");
                    stringBuilder2.append(uri);
                    stringBuilder2.append(". ");
                    stringBuilder2.append(message);
                    Log.w("HttpUrlPinger", stringBuilder2.toString(), e);
                } catch (IOException | RuntimeException e) {
                    String message = e.getMessage();
                    // 27 is the 25-char prefix plus ". ".
                    StringBuilder stringBuilder3 = new StringBuilder((27 + String.valueOf(uri).length()) + String.valueOf(message).length());
                    stringBuilder3.append("Error while pinging URL: ");
                    stringBuilder3.append(uri);
                    stringBuilder3.append(". ");
                    stringBuilder3.append(message);
                    Log.w("HttpUrlPinger", stringBuilder3.toString(), e);
                } finally {
                    // Runs on every exit from the request, paired with the zzi.zzb call above.
                    zzi.zza();
                }
                break;
        }
    }

}
