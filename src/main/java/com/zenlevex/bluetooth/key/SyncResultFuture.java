package com.zenlevex.bluetooth.key;

import com.zenlevex.bluetooth.key.jkey.FTBtJKeyNativeApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import devices.BluetoothDeviceConnection;
import devices.DeviceListener;
import packets.Registrar;

/**
 * A Future implementation that synchronizes on the data response from a device.
 * <p>
 * This class implements both {@link Future} for asynchronous task management and
 * {@link DeviceListener} for receiving data from a Bluetooth connection.
 */
public final class SyncResultFuture implements Future, DeviceListener {
    /**
     * Flag indicating whether the operation was cancelled.
     */
    public volatile boolean cancelled = false;

    /**
     * Container for the received data response.
     */
    public volatile Registrar response = null;

    /**
     * Latch used to block until the response is received.
     */
    public final CountDownLatch latch;

    /**
     * Initializes the future with a response container.
     */
    public SyncResultFuture() {
        // Count of one. Whichever of completion, data error, buffer overflow, disconnect or cancel
        // comes first opens the latch, and later countDown calls change nothing.
        latch = new CountDownLatch(1);
        // The container exists from the start, so get() never returns null, even when a disconnect
        // or cancel ended the wait.
        response = new Registrar(this);
    }

    /**
     * Attempts to cancel the future.
     * If the task is already done, this method returns false.
     *
     * @param mayInterruptIfRunning Whether to interrupt the thread if it is running.
     * @return True if the task was successfully cancelled.
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only an interrupting cancel is honoured; cancel(false) never changes state.
        if (!mayInterruptIfRunning) {
            return false;
        }
        if (isDone()) {
            return false;
        }
        // Opening the latch releases threads blocked in get(). They then receive the response as
        // it stands rather than a CancellationException.
        this.latch.countDown();
        this.cancelled = true;
        return true;
    }

    /**
     * Returns {@code true} if this task was cancelled before it completed normally.
     */
    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Returns {@code true} if this task completed (either normally or via cancellation).
     */
    @Override
    public final boolean isDone() {
        // Done only means the latch reached zero. To tell success from failure, read
        // response.errCode.
        return this.latch.getCount() == 0;
    }

    /**
     * Blocks the current thread until data is received from the device.
     * @throws InterruptedException if the thread is interrupted while waiting.
     */
    @Override
    public final Object get() throws InterruptedException {
        // Waits with no limit. Only data completion, disconnect or cancel can end it.
        this.latch.await();
        return this.response;
    }

    /**
     * Called when the device disconnects before a response is received.
     *
     * @param deviceConnection The connection that was disconnected.
     */
    @Override
    public final synchronized void onDisconnected(BluetoothDeviceConnection deviceConnection) {
        // A disconnect ends the wait at once instead of letting get(timeout) run into a
        // TimeoutException.
        if (!isDone()) {
            this.response.errCode = FTBtKeyErrCode.FT_BTkey_NOT_CONNECTED;
            this.latch.countDown();
        }
    }

    /**
     * Processes received data and completes the future if the data is complete.
     * If the data packet is not complete, the future continues waiting for more data.
     * If an error occurs during processing, the future is completed with an error code.
     *
     * @param deviceConnection The connection that received the data.
     * @param data  The received data buffer.
     * @param length     The number of bytes read.
     */
    @Override
    public final synchronized void onDataReceived(BluetoothDeviceConnection deviceConnection, byte[] data, int length) {
        // Chunks arriving after completion are dropped, so a finished response is never altered.
        if (isDone()) {
            return;
        }
        // A false return from append ends the wait with FT_BTKey_RECV_BUF_SMALL.
        if (!this.response.append(length, data)) {
            this.response.errCode = FTBtKeyErrCode.FT_BTKey_RECV_BUF_SMALL;
            this.latch.countDown();
            return;
        }
        // The whole accumulated buffer is analysed again after each chunk. A result of 0 completes
        // with success and 2 with FT_BTkey_RECV_DATA_ERR. Any other value leaves the latch closed
        // to wait for more chunks.
        int analyzeResult = FTBtJKeyNativeApi.native_dataAnalyzer((byte[])this.response.buffer, this.response.length);
        if (analyzeResult == 0) {
            this.response.errCode = FTBtKeyErrCode.FT_BTKey_SUCCESS;
            this.latch.countDown();
        } else if (analyzeResult == 2) {
            this.response.errCode = FTBtKeyErrCode.FT_BTkey_RECV_DATA_ERR;
            this.latch.countDown();
        }
    }

    /**
     * Blocks until the response is received or the timeout expires.
     *
     * @param timeout The maximum time to wait.
     * @param timeUnit The time unit of the timeout argument.
     * @return The response once completed.
     * @throws InterruptedException if interrupted while waiting.
     * @throws TimeoutException if the wait times out before the latch is opened.
     */
    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        // On timeout the latch stays closed, so a late response can still complete this future
        // even though no caller reads it.
        if (this.latch.await(timeout, timeUnit)) {
            return this.response;
        }
        throw new TimeoutException();
    }
}
