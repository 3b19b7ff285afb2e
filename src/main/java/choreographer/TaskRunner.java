package choreographer;

import ai.dalnelin.androidsdk.DalnelinTranslationManager$$ExternalSyntheticThrowCCEIfNotNull1;

import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Base64;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;

import app.rn.modules.PickerSelection;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.debug.DevSettingsModule;
import com.facebook.react.modules.devloading.DevLoadingModule;
import com.facebook.react.uimanager.events.g_2;
import com.google.android.gms.measurement.internal.r1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.r_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.ocetnik.timer.BackgroundTimerModule;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;
import com.rnmaps.maps.a0_2;
import com.rnmaps.maps.h0_2;

import app.dto2.PreviewMapperBase;

import app.handlers.ConnectivityReceiver;

import translation.LanguageTags;
import translation.ModelMigrator;
import translation.TranslatorHandle;

import app.dbt.ActionCountDownTimer;

import app.billpay.AppLogger;

import app.player2.PlayerControlsVisibilityController;

import app.list.AbstractListAdapter;

import actions.ScheduledAction;
import callbacks.PendingCallback;
import configsync.BackoffState;
import configsync.ConfigUpdateClient;
import longpress.LongPressView;
import models.NativeResource;
import netmonitor.ConnectivityMonitor;
import updates.PendingUpdate;
import wakelock.WakeLockWrapper;
import websocket.WebSocketSession;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one action chosen by taskId; target must have the type that case casts to, or a
 * ClassCastException follows. Ids not listed fall to the PendingUpdate default.
 */
public final class TaskRunner implements Runnable {
    public final Object target;
    public int taskId;

    /**
     * Id 24 runs the ConnectivityMonitor check.
     */
    public TaskRunner(ConnectivityMonitor p)
    {
        this(p, 24);
    }
    public TaskRunner(Object p, int i)
    {
        taskId = i;
        target = p;
    }

    /**
     * Releases once; if still held, count is forced to 1 and released again so the lock ends up
     * free. All of this runs under the wrapper's lock.
     */
    private void forceReleaseWakeLock() {
        WakeLockWrapper wlock = (WakeLockWrapper) target;

        synchronized (wlock.lock) {
            if (wlock.isHeld()) {
                Log.e("WakeLock", String.valueOf(wlock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                wlock.release();
                if (wlock.isHeld()) {
                    wlock.count = 1;
                    wlock.releaseInternal();
                }
            }
        }
    }

    private void handleLocationTimeout() {
        // The flag checked first is set at the end, so a later run returns without reporting the
        // timeout again.
        synchronized ((r1_2) target) {
            if (((r1_2) target).c) {
                return;
            }
            ((Callback) ((r1_2) target).e).invoke(PreviewMapperBase.createErrorMap(3, "Location request timed out"));
            ((LocationManager) ((r1_2) target).f).removeUpdates((LocationListener) ((r1_2) target).j);
            int logLevel = AppLogger.logLevel;
            ((r1_2) target).c = true;
        }
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                ReactChoreographer that = (ReactChoreographer) target;
                android.support.v4.media.session.j choreographer = that.choreographer;
                FrameCallbackBase dispatcher = that.frameCallbackDispatcher;

                // Posts the shared frame dispatcher and marks the frame scheduled; postCallback
                // sends this id through the UI thread when no choreographer is set yet.
                choreographer.getClass();
                Choreographer.FrameCallback fc = dispatcher.getFrameCallback();
                ((Choreographer) choreographer.b).postFrameCallback(fc);

                that.frameScheduled = true;
                break;

            case 1:
                DevSettingsModule.a((DevSettingsModule) target).handleReloadJS();
                break;
            case 2:
                DevLoadingModule that2 = (DevLoadingModule) target;

                if (DevLoadingModule.a(that2) != null) {
                    DevLoadingModule.a(that2).hide();
                }
                break;
            case 3:
                WebSocketSession that3 = (WebSocketSession) target;
                int sessionCount = WebSocketSession.sessionCount;
                // Checked under the session's monitor, so it connects only when not connected at
                // that moment.
                synchronized (that3) {
                    if (!that3.connected) {
                        that3.connect();
                    }
                }
                break;
            case 4:
                g_2 that4 = (g_2) target;
                that4.a();
                break;

            case 5:
                com.facebook.react.uimanager.events.j that5 = (com.facebook.react.uimanager.events.j) target;

                that5.getClass();
                // Throws unless called on the UI thread.
                UiThreadUtil.assertOnUiThread();
                g_2 dispatcher5 = that5.e;
                switch (dispatcher5.a) {
                    case 0:
                        dispatcher5.c = true;
                        break;
                    default:
                        dispatcher5.c = true;
                        break;
                }
                break;
            case 6:
                g_2 that6 = (g_2) target;
                that6.a();
                break;

            case 7:
                ScheduledAction that7 = (ScheduledAction) target;
                that7.perform();
                break;
            case 8:
                ConnectivityReceiver that8 = (ConnectivityReceiver) target;
                int j = ((com.zenlevex.bluetooth.b.e_2) that8.device).f;
                ((com.zenlevex.bluetooth.b.e_2) that8.device).e = new ActionCountDownTimer(7, j, j, this).start();
                break;
            case 9:
                PendingCallback that9 = (PendingCallback) target;
                that9.fire();
                break;
            case 10:
                this.forceReleaseWakeLock();
                break;
            case 11:
                FirebaseAuth that11 = (FirebaseAuth) target;
                Iterator it = that11.d.iterator();
                if (it.hasNext()) {
                    DalnelinTranslationManager$$ExternalSyntheticThrowCCEIfNotNull1.m(it.next());
                    throw null;
                }
                break;
            case 12:
                AppStartTrace that12 = (AppStartTrace) target;
                if (that12.j == null) {
                    that12.w = true;
                }
                break;
            case 13:
                ConfigUpdateClient that13 = (ConfigUpdateClient) target;
                if(that13.canMakeRequest()) {
                    BackoffState y = that13.metadata.getBackoffState();
                    that13.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Proceeds only when now is at or after backoffEndTime; otherwise it retries
                    // later.
                    if (!new Date(currentTimeMillis).before(y.backoffEndTime)) {
                        com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) that13.installations;
                        Task firstTask = installations.e();
                        Task secondTask = installations.d();
                        // whenAllComplete finishes even if either task fails, so the continuation
                        // runs with both results either way.
                        Task whenAllComplete = Tasks.whenAllComplete(firstTask, secondTask);
                        androidx.transition.a_2 continuation = new androidx.transition.a_2(21, that13, firstTask, secondTask);

                        ScheduledExecutorService executor = that13.executor;
                        // Both continuations run on the client's executor.
                        Task continueWithTask = whenAllComplete.continueWithTask(executor, continuation);
                        Tasks.whenAllComplete(continueWithTask).continueWith(executor, new r_2(3, that13, continueWithTask));
                    } else {
                        that13.retryLater();
                    }
                }
                break;
            case 14:
                ((NativeResource) target).initialize();
                break;
            case 15:
                ModelMigrator that15 = (ModelMigrator)target;
                File filesDir = that15.context.getNoBackupFilesDir();
                File modelRootDir = new File(filesDir, "com.google.firebase.ml.translate.models");
                // listFiles returns null when the folder is missing or unreadable; then only the
                // result is set.
                File[] hashedModelDirs = modelRootDir.listFiles();
                if (hashedModelDirs != null) {

                    for (File hashedModelDir : hashedModelDirs) {
                        // Limit -1 keeps trailing empty parts; "a+b+c" gives three parts and is
                        // skipped.
                        String[] splitDirName = hashedModelDir.getName().split("\\+", -1);
                        boolean isHashedDir = false;
                        if (splitDirName.length == 2) {
                            try {
                                if (splitDirName[0] != null) {
                                    // The decoded bytes are unused; a decode that throws marks the
                                    // folder as not hashed.
                                    Base64.decode(splitDirName[0], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                }
                                if (splitDirName[1] != null) {
                                    Base64.decode(splitDirName[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                }
                                isHashedDir = true;
                            } catch (IllegalArgumentException e) {
                            }
                        }

                        if (isHashedDir && hashedModelDir.isDirectory()) {
                            File[] languageDirs = hashedModelDir.listFiles();
                            if (languageDirs != null) {
                                for (File languageDir : languageDirs) {
                                    String languageTag = languageDir.getName();

                                    int languageSubtagLength;
                                    try {
                                        languageSubtagLength = LanguageTags.split(languageTag).length;

                                    } catch (IllegalArgumentException e) {
                                        // not a language tag
                                        continue;
                                    }
                                    // Only tags that split into exactly two subtags are moved.
                                    if (languageSubtagLength == 2 && languageDir.isDirectory()) {
                                        File newModelDir;
                                        try {
                                            newModelDir =
                                                    that15.fileHelper.getModelDir(languageTag, ModelType.TRANSLATE, false);
                                        } catch (MlKitException e) {
                                            Log.e("TranslateMigrator", "Error creating model directory for " + languageTag, e);
                                            continue;
                                        }

                                        List<String> modelFileNames = LanguageTags.modelFileNames(languageTag);
                                        int size = modelFileNames.size();

                                        for (int i = 0; i < size; i++) {
                                            String fileName = modelFileNames.get(i);
                                            File oldFile = new File(languageDir, fileName);
                                            File newFile = new File(newModelDir, fileName);

                                            // A file already at the destination is kept and the
                                            // old copy is then deleted.
                                            if (oldFile.exists()) {
                                                if (!newFile.exists()) {
                                                    if (!oldFile.renameTo(newFile)) {
                                                        Log.e("MlKitLegacyMigration", "Error moving model file " + oldFile + " to " + newFile);
                                                    }
                                                }

                                                if (oldFile.exists()) {
                                                    if (!oldFile.delete()) {
                                                        Log.e("MlKitLegacyMigration", "Error deleting model file " + oldFile);
                                                    }
                                                }
                                            }
                                        }

                                        ModelMigrator.deleteDir(languageDir);
                                    }
                                }

                                // Runs only when the hashed folder's listing succeeded.
                                ModelMigrator.deleteDir(hashedModelDir);
                            }
                        }
                    }

                    ModelMigrator.deleteDir(modelRootDir);
                }

                // Reached on every path that does not throw, including a missing model folder, so
                // waiters always complete.
                that15.result.setResult(null);
                break;
            case 16:
                TranslatorHandle that16 = (TranslatorHandle) target;

                // Cancelled first; getAndSet(null) hands the translator to one run only, and later
                // runs get null.
                AtomicReference atomicTranslate = that16.translatorRef;
                that16.cancellation.cancel();
                NativeResource translator = (TranslateJni) atomicTranslate.getAndSet(null);
                boolean ok = translator != null;
                com.bumptech.glide.d_2.t(ok);
                translator.release(that16.executor);
                break;
            case 17:
                PickerSelection that17 = (PickerSelection) target;
                // 1073741824 is MeasureSpec.EXACTLY; re-measures at the current size and lays out
                // at the current bounds.
                that17.measure(View.MeasureSpec.makeMeasureSpec(that17.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(that17.getHeight(), 1073741824));
                that17.layout(that17.getLeft(), that17.getTop(), that17.getRight(), that17.getBottom());
                break;

            case 18:
                LongPressView that18 = (LongPressView) target;
                that18.performLongClick();
                break;
            case 19:
                AbstractListAdapter ala = (AbstractListAdapter) target;
                ala.getClass();
                throw null;

            case 20:
                BackgroundTimerModule that20 = (BackgroundTimerModule) target;
                BackgroundTimerModule.c(that20, BackgroundTimerModule.a(that20));
                break;
            case 21:
                PlayerControlsVisibilityController that21 = (PlayerControlsVisibilityController) target;
                // Alpha 0 hides the controls without changing their visibility.
                that21.setControlsAlpha(0.0f);
                break;
            case 22:
                YouTubePlayerSeekBar that22 = (YouTubePlayerSeekBar) target;
                that22.getVideoDurationTextView().setText("");
                break;
            case 23:
                handleLocationTimeout();
                break;

            case 24:
                ConnectivityMonitor that24 = (ConnectivityMonitor) target;
                if(that24.monitoring) {
                    that24.context.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.CONNECTIVITY_CHECK"));
                    // The check repeats every 10000 ms (10 s) until monitoring is turned off.
                    that24.handler.postDelayed(that24.checkRunnable, 10000);
                }
                break;

            case 25:
                a0_2 that25 = (a0_2) target;
                that25.measure(View.MeasureSpec.makeMeasureSpec(that25.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(that25.getHeight(), 1073741824));
                that25.layout(that25.getLeft(), that25.getTop(), that25.getRight(), that25.getBottom());
                break;
            case 26:
                h0_2 that26 = (h0_2) target;

                Iterator iter = that26.b.iterator();
                while (iter.hasNext()) {
                    com.rnmaps.maps.m_2 mapFeature = (com.rnmaps.maps.m_2) iter.next();
                    if (mapFeature.L) {
                        mapFeature.n();
                    } else {
                        // Removal waits until the loop ends, since changing most collections while
                        // iterating them throws ConcurrentModificationException.
                        that26.e.add(mapFeature);
                    }
                }

                if (that26.e.size() > 0) {
                    that26.b.removeAll(that26.e);
                    that26.e.clear();
                }

                if (that26.b.size() > 0) {
                    // Polls again in 40 ms while any feature is left.
                    that26.a.postDelayed(that26.d, 40);
                } else {
                    that26.c = false;
                }
                break;

            case 27:
                // Always throws, with the builder's text as the message.
                StringBuilder sb = (StringBuilder) target;
                throw new NullPointerException(sb.toString());

            case 28:
                // Always throws.
                throw new RuntimeException("Crash Test");

            default:
                // Taken for every id not listed above, including any above 28.
                PendingUpdate that10 = (PendingUpdate)target;
                that10.apply();
                break;
        }
    }
}
