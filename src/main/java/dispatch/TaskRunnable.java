/*
 * Packs many small deferred actions into one Runnable. Kind chooses what run performs, and target
 * and payload hold its two operands. The branches drain a dispatch queue, resume continuations,
 * remove or replace subscriptions and disposables, forward Rx notifications, and throw for
 * unhandled messages. Others run a task then release a resource, relay YouTube player events to
 * listeners, hand a camera preview to a controller, and deliver a QR scan result. The type of each
 * operand is fixed by kind, so a mismatched pair fails with ClassCastException inside run.
 */
package dispatch;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.hardware.Camera;
import android.os.Message;

import app.coroutine.DispatchTask;
import app.player.listener.PlayerListener;
import app.youtube2.YouTubePlayerView;

import barcode.ScanResult2;

import camera.CameraController;
import camera.CameraHolder;
import camera.CameraPreview;
import camera.CameraSession;

import com.zalmevex.apblib.view.ActionRunnable;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import continuation.ContinuationRef;
import continuation.ContinuationRunner;
import continuation.CoroutineExceptions;

import disposables.Disposable;
import disposables.DisposableHolder;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.c6_2;
import io.reactivex.internal.operators.observable.d6;
import io.reactivex.internal.operators.observable.k1_2;
import io.reactivex.internal.operators.observable.l7_2;
import io.reactivex.internal.operators.observable.m7_2;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import lifecycle.Releasable;

import result.ResumeResult;

import scanner.QrScannerView;
import scanner.ResultHandler;

import scheduling.DisposableFactory;
import scheduling.DisposableTask;
import scheduling.SubscriptionEntry;
import scheduling.SubscriptionSet;

import signal.Notification;

public final class TaskRunnable implements Runnable {

    public final int kind;
    /**
     * Not final, because kind 16 replaces it with each next queued Runnable as it drains the
     * queue.
     */
    public Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fills the same three fields as the other constructor; only the parameter order differs.
     */
    public TaskRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }


    @Override
    public final void run() {

        switch (kind) {
            case 16: {
                // Runs queued tasks; after 16 of them, hands the rest back if the dispatcher asks for it
                int i = 0;
                DispatchTask task;
                do {
                    // A task that throws is routed to the coroutine exception handler, so the rest
                    // of the queue still runs.
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable throwable) {
                        CoroutineExceptions.handleException(EmptyCoroutineContext.INSTANCE, throwable);
                    }
                    task = (DispatchTask) payload;
                    AtomicIntegerFieldUpdater updater = DispatchTask.updater;
                    Runnable next = task.poll();
                    // An empty queue ends the drain without redispatching.
                    if (next == null) {
                        return;
                    }
                    target = next;
                } while (++i < 16 || !task.dispatcher.isDispatchNeeded(task));
                // Reposts this same object, whose target already holds the next polled task, so
                // draining resumes with that task.
                task.dispatcher.dispatch(task, this);
                break;
            }
            // Kinds 15 and 14 both resume a ContinuationRunner with Unit; they differ in which
            // operand is the runner.
            case 15: {
                ((ContinuationRunner) target).resume((ResumeResult) payload,  Unit.INSTANCE);
                break;
            }
            case 14: {
                ((ContinuationRunner) payload).resume((ContinuationRef) target,  Unit.INSTANCE);
                break;
            }
            case 13:
                ((SubscriptionEntry) target).disposed = true;
                ((SubscriptionSet) payload).entries.remove((SubscriptionEntry) target);
                break;
            case 12: {
                // Kind 12 expects target as a DisposableTask and payload as the factory that
                // builds its Disposable.
                DisposableTask disposableTask = (DisposableTask) target;
                DisposableHolder disposableHolder = disposableTask.holder;
                DisposableFactory disposableFactory = (DisposableFactory) payload;
                Disposable d = disposableFactory.create(disposableTask);
                // RxJava's replace swaps d into the holder without disposing the previous value,
                // and it disposes d if the holder is already disposed.
                DisposableHelper.replace(disposableHolder, d);
                break;
            }
            case 11: {
                m7_2 windowObserver = (m7_2) payload;
                Notification notification = (Notification) target;
                // The notification is offered to the observer's c before P is checked, so it is
                // queued whether or not U runs.
                l7_2 work = new l7_2(notification, false);
                windowObserver.c.offer(work);
                if (windowObserver.P()) {
                    windowObserver.U();
                }
                break;
            }
            case 10: {
                ((d6) payload).a.subscribe((c6_2) (target));
                break;
            }
            case 9: {
                ((k1_2) payload).a.onNext(target);
                break;
            }
            case 8: {
                k1_2 observer = (k1_2) (payload);
                // The finally disposes the observer's d even when onError throws.
                try {
                    observer.a.onError((Throwable) target);
                } finally {
                    observer.d.dispose();
                }
                break;
            }
            // Kinds 7 and 5 throw AssertionError naming the Message's what code; kind 6 wraps
            // target in a RuntimeException.
            case 7: {
                String err = "Unhandled stats message." + ((Message) target).what;
                throw new AssertionError(err);
            }
            case 6: {
                Exception e = (Exception) target;
                throw new RuntimeException(e);
            }
            case 5: {
                String err = "Unknown handler message received: " + ((Message) target).what;
                throw new AssertionError(err);
            }
            case 4: {
                // This branch always throws: if NullOnlyCast.m returns normally, throw null raises
                // NullPointerException.
                NullOnlyCast.m(target);
                throw null;
            }
            case 3: {
                // The finally releases payload even when the task throws.
                Object releasable = payload;
                try {
                    ((Runnable) target).run();
                } finally {
                    ((Releasable) releasable).release();
                }
                break;
            }
            // Kinds 2, 1 and 0 pass payload to every listener of the holder's view as the video
            // id, player state or playback rate.
            case 2: {
                Iterator iterator = ((YouTubePlayerView) ((PlayerHolder) target).view).getListeners().iterator();
                while (iterator.hasNext()) {
                    ((PlayerListener) iterator.next()).onVideoId(((YouTubePlayerView) ((PlayerHolder) target).view).getInstance(), (String) payload);
                }
                break;
            }
            case 1: {
                Iterator iterator = ((YouTubePlayerView) ((PlayerHolder) target).view).getListeners().iterator();
                while (iterator.hasNext()) {
                    ((PlayerListener) iterator.next()).onStateChange(((YouTubePlayerView) ((PlayerHolder) target).view).getInstance(), (PlayerConstants.PlayerState) payload);
                }
                break;
            }
            case 0: {
                Iterator iterator = ((YouTubePlayerView) ((PlayerHolder) target).view).getListeners().iterator();
                while (iterator.hasNext()) {
                    ((PlayerListener) iterator.next()).onPlaybackRateChange(((YouTubePlayerView) ((PlayerHolder) target).view).getInstance(), (PlayerConstants.PlaybackRate) payload);
                }
                break;
            }
            case 17: {
                ActionRunnable runnable = (ActionRunnable) payload;
                CameraController cameraController = ((CameraHolder) runnable.target).controller;
                Camera camera = (Camera) target;
                // A null camera is forwarded as a null preview. Otherwise the preview pairs the
                // camera with the ActionRunnable's value.
                cameraController.setupCameraPreview(camera != null ? new CameraPreview(camera, runnable.value) : null);
                break;
            }
            // Any other kind delivers a scan result. The handler is cleared from the view before
            // use, so a second run on the same view finds no handler.
            default: {
                QrScannerView scannerView = (QrScannerView) payload;
                ResultHandler resultHandler = scannerView.resultHandler;
                scannerView.resultHandler = null;
                CameraSession cameraSession = scannerView.cameraSession;
                if (cameraSession != null) {
                    cameraSession.stopPreview();
                }
                // A null handler drops the result, but the preview has already been stopped.
                if (resultHandler != null) {
                    resultHandler.handleResult((ScanResult2) target);
                }
                break;
            }
        }
    }
}
