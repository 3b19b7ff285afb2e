package com.valtarix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.modules.appearance.AppearanceModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import choreographer.HardwareBackBtnHandler;
import choreographer.PermissionAwareActivity;
import choreographer.PermissionListener;

import app.reactnative2.FabricHostHolder;

import app.util2.TaggedHolder;

import hosting.LocationTracker;

import imaging.ImageLoader;

import app.billpay.AppLogger;

import reactcore.CloseAndCreateAccountViewModel;
import reactcore.LegacyReactDelegate;
import reactcore.ReactApplication;
import reactcore.ReactInstanceManager;
import reactcore.ReactRootView;

/**
 * React Native host activity. Every lifecycle callback forwards to a matching handle method, which
 * calls the framework first and then passes the event to the React instance reached through
 * hostDelegate.
 */
public class MainActivity extends AppCompatActivity implements HardwareBackBtnHandler, PermissionAwareActivity {

  /**
   * Built with this activity. Its delegate field is set only in handleCreate, so every handler
   * that casts hostDelegate.delegate depends on onCreate having run first.
   */
  public final LocationTracker hostDelegate = new LocationTracker(this);

  /**
   * Focus changes reach React only when an instance exists and a context is attached. Otherwise
   * the event is dropped after the framework has seen it.
   */
  public final void handleWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (!ReactFeatureFlags.enableBridgelessArchitecture) {
      if (hostDelegate.getTaggedHolder().hasInstance()) {
        ReactInstanceManager reactInstanceManager = hostDelegate.getTaggedHolder().getReactInstanceManager();
        reactInstanceManager.getClass();
        // Reading the current context must happen on the main thread, and this assertion fails on
        // any other thread.
        UiThreadUtil.assertOnUiThread();
        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        if (currentReactContext != null) {
          currentReactContext.onWindowFocusChange(hasFocus);
        }
      }
    } else {
      hostDelegate.getClass();
    }
  }

  /**
   * Calls super directly because this class's onBackPressed would hand the press back to the React
   * manager again.
   */
  @Override
  public final void invokeSuperBackPressed() {
    super.onBackPressed();
  }

  @Override
  public final void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    // The listener is stored before the request so the result can be routed to it. Only one is
    // held, so a second request replaces the first listener.
    hostDelegate.permissionListener = listener;
    hostDelegate.getActivity().requestPermissions(permissions, requestCode);
  }

  /**
   * The framework sees the result first. The result is then forwarded with the holder's activity,
   * and is dropped when there is no instance or no attached context.
   */
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    FabricHostHolder fabricHostHolder = (FabricHostHolder) hostDelegate.delegate;
    if (ReactFeatureFlags.enableBridgelessArchitecture) {
      fabricHostHolder.getClass();
    } else {
      TaggedHolder taggedHolder = (TaggedHolder) fabricHostHolder.listener;
      if (taggedHolder.hasInstance()) {
        ReactInstanceManager reactInstanceManager = taggedHolder.getReactInstanceManager();
        Activity activity = (Activity) fabricHostHolder.activity;
        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        if (currentReactContext != null) {
          currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onBackPressed() {
    handleBackPress();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    handleConfigurationChanged(newConfig);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    handleCreate(savedInstanceState);
    // Runs after handleCreate, so the React root is already the content view. Any failure is
    // swallowed so the activity still starts.
    try {
      // Ignore touches while another window covers the content view
      findViewById(android.R.id.content).setFilterTouchesWhenObscured(true);
    } catch (Exception e) {
    }
  }

  @Override
  public final void onDestroy() {
    handleDestroy();
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    return handleKeyDown(keyCode, event);
  }

  @Override
  public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return handleKeyLongPress(keyCode, event);
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    return handleKeyUp(keyCode, event);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    handleNewIntent(intent);
  }

  @Override
  public final void onPause() {
    handlePause();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    handleRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public final void onResume() {
    handleResume();
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    handleWindowFocusChanged(hasFocus);
  }

  /**
   * While an instance exists, the press goes to the React manager. Default handling comes back
   * only through invokeSuperBackPressed; with no instance the system default runs here.
   */
  public final void handleBackPress() {
    FabricHostHolder fabricHostHolder = (FabricHostHolder) this.hostDelegate.delegate;
    if (ReactFeatureFlags.enableBridgelessArchitecture) {
      throw null;
    }
    TaggedHolder taggedHolder = (TaggedHolder) fabricHostHolder.listener;
    boolean handled = false;
    if (taggedHolder.hasInstance()) {
        taggedHolder.getReactInstanceManager().onBackPressed();
        handled = true;
    }
    if (!handled) {
        super.onBackPressed();
    }
  }

  /**
   * The image loader is told about the change before the appearance module. The module is notified
   * only if it is registered in the current context.
   */
  public final void handleConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (!ReactFeatureFlags.enableBridgelessArchitecture) {
      if (hostDelegate.getTaggedHolder().hasInstance()) {
        ReactInstanceManager reactInstanceManager = ((TaggedHolder) ((FabricHostHolder) hostDelegate.delegate).listener).getReactInstanceManager();
        Activity activity = (Activity) hostDelegate.activity;
        ImageLoader.handleConfigChange(activity);
        reactInstanceManager.getClass();
        UiThreadUtil.assertOnUiThread();
        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        if (currentReactContext != null) {
          AppearanceModule nativeModule = (AppearanceModule) currentReactContext.getNativeModule(AppearanceModule.class);
          if (nativeModule != null) {
            nativeModule.onConfigurationChanged(activity);
          }
        }
      }
    } else {
      hostDelegate.getClass();
    }
  }

  /**
   * super.onCreate runs first. The flag decides which delegate type is stored, and the app is
   * loaded only when a main component name is set; with a null name no content view is set here.
   */
  public final void handleCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LocationTracker delegate = this.hostDelegate;
    String main = (String) delegate.mainComponentName;
    if (ReactFeatureFlags.enableBridgelessArchitecture) {
      Activity activity = delegate.getActivity();
      Application application = delegate.getActivity().getApplication();
      ReactApplication reactApplication = (ReactApplication) application;
      reactApplication.getClass();
      delegate.delegate = new FabricHostHolder(activity, main);
    } else {
      Activity activity2 = delegate.getActivity();
      TaggedHolder taggedHolder = delegate.getTaggedHolder();
      delegate.delegate = new LegacyReactDelegate(delegate, activity2, taggedHolder, main);
    }
    if (main != null) {
      FabricHostHolder delegate2 = (FabricHostHolder) delegate.delegate;
      if (ReactFeatureFlags.enableBridgelessArchitecture) {
        delegate2.getClass();
        throw null;
      }
      // A root view already stored means the app was loaded. This throws rather than starting a
      // second application on the same holder.
      if (((ReactRootView) delegate2.host) != null) {
        throw new IllegalStateException("Cannot loadApp while app is already running.");
      }
      // The root view is stored in host before the app starts, so handleDestroy can find and
      // unmount it.
      ReactRootView createRootView = delegate2.createRootView();
      delegate2.host = createRootView;
      ReactInstanceManager reactInstanceManager = ((TaggedHolder) delegate2.listener).getReactInstanceManager();
      // stateTracker is read as the launch options bundle passed to the component.
      Bundle launchOptions = (Bundle) delegate2.stateTracker;
      createRootView.startReactApplication(reactInstanceManager, main, launchOptions);
      Activity activity3 = delegate.getActivity();
      FabricHostHolder rootHolder = (FabricHostHolder) delegate.delegate;
      if (ReactFeatureFlags.enableBridgelessArchitecture) {
        rootHolder.getClass();
        throw null;
      }
      ReactRootView contentView = (ReactRootView) rootHolder.host;
      activity3.setContentView(contentView);
    }
  }

  /**
   * The root view is unmounted and host cleared before the instance hears onHostDestroy. Clearing
   * host stops a repeated destroy from unmounting twice.
   */
  public final void handleDestroy() {
    super.onDestroy();
    FabricHostHolder delegate = (FabricHostHolder) hostDelegate.delegate;
    if (ReactFeatureFlags.enableBridgelessArchitecture) {
      throw null;
    }
    ReactRootView reactRootView = (ReactRootView) delegate.host;
    if (reactRootView != null) {
      reactRootView.unmountReactApplication();
      delegate.host = null;
    }
    if (((TaggedHolder) delegate.listener).hasInstance()) {
        ((TaggedHolder) delegate.listener).getReactInstanceManager().onHostDestroy((Activity) delegate.activity);
    }
  }

  /**
   * Nothing is consumed here; the return value always comes from super.
   */
  public final boolean handleKeyDown(int keyCode, KeyEvent event) {
    if (!ReactFeatureFlags.enableBridgelessArchitecture) {
      if (hostDelegate.getTaggedHolder().hasInstance()) {
        hostDelegate.getTaggedHolder().getClass();
      }
    } else {
      hostDelegate.getClass();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * As with key down, the result always comes from super.
   */
  public final boolean handleKeyLongPress(int keyCode, KeyEvent event) {
    if (!ReactFeatureFlags.enableBridgelessArchitecture) {
      if (hostDelegate.getTaggedHolder().hasInstance()) {
        hostDelegate.getTaggedHolder().getClass();
      }
    } else {
      hostDelegate.getClass();
    }
    return super.onKeyLongPress(keyCode, event);
  }

  /**
   * The result always comes from super, whatever path the flag takes.
   */
  public final boolean handleKeyUp(int keyCode, KeyEvent event) {
    FabricHostHolder fabricHostHolder = (FabricHostHolder) hostDelegate.delegate;
    if (ReactFeatureFlags.enableBridgelessArchitecture) {
      fabricHostHolder.getClass();
    } else {
      TaggedHolder taggedHolder = (TaggedHolder) fabricHostHolder.listener;
      if (taggedHolder.hasInstance()) {
        taggedHolder.getClass();
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * super.onNewIntent is skipped whenever an instance exists, even when the context is detached
   * and only a warning is logged.
   */
  public final void handleNewIntent(Intent intent) {
    boolean handlePluginCallback = false;
    if (!ReactFeatureFlags.enableBridgelessArchitecture) {
      if (hostDelegate.getTaggedHolder().hasInstance()) {
        handlePluginCallback = true;

        ReactInstanceManager reactInstanceManager = hostDelegate.getTaggedHolder().getReactInstanceManager();
        reactInstanceManager.getClass();
        UiThreadUtil.assertOnUiThread();
        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        if (currentReactContext == null) {
          AppLogger.logWarnTag("n", "Instance detached from instance manager");
        } else {
          String action = intent.getAction();
          Uri data = intent.getData();
          // Only VIEW or NDEF_DISCOVERED intents that carry a data URI are emitted to JS as a new
          // URL. Every intent still reaches the context's onNewIntent.
          if (data != null && ("android.intent.action.VIEW".equals(action) || "android.nfc.action.NDEF_DISCOVERED".equals(action))) {
            DeviceEventManagerModule nativeModule = (DeviceEventManagerModule) currentReactContext.getNativeModule(DeviceEventManagerModule.class);
            if (nativeModule != null) {
              nativeModule.emitNewIntentReceived(data);
            }
          }
          currentReactContext.onNewIntent(reactInstanceManager.currentActivity, intent);
        }
      }
    } else {
      hostDelegate.getClass();
    }
    if (!handlePluginCallback) {
      super.onNewIntent(intent);
    }
  }

  /**
   * The framework pauses first. The instance hears onHostPause only when one exists.
   */
  public final void handlePause() {
    super.onPause();
    FabricHostHolder fabricHostHolder = (FabricHostHolder) hostDelegate.delegate;
    if (ReactFeatureFlags.enableBridgelessArchitecture) {
        throw null;
    }
    if (((TaggedHolder) fabricHostHolder.listener).hasInstance()) {
        ((TaggedHolder) fabricHostHolder.listener).getReactInstanceManager().onHostPause((Activity) fabricHostHolder.activity);
    }
  }

  /**
   * The result is not delivered now. It is wrapped in a callback and run on the next resume, and a
   * second result before then replaces the first.
   */
  public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    LocationTracker delegate = hostDelegate;
    delegate.getClass();
    delegate.pendingCallback = new CloseAndCreateAccountViewModel(delegate, requestCode, permissions, grantResults);
  }

  /**
   * The instance resumes before the pending permission callback runs. That callback runs once and
   * is then cleared.
   */
  public final void handleResume() {
        super.onResume();
        LocationTracker tracker = hostDelegate;
        FabricHostHolder delegate = ((FabricHostHolder) tracker.delegate);
        if (ReactFeatureFlags.enableBridgelessArchitecture) {
            Activity activity = (Activity)delegate.activity;
            boolean z = activity instanceof HardwareBackBtnHandler;
            if (z) {
                HardwareBackBtnHandler hardwareBackBtnHandler = (HardwareBackBtnHandler)activity;
                throw null;
            }
        } else {
            TaggedHolder taggedHolder = (TaggedHolder) delegate.listener;
            if (taggedHolder.hasInstance()) {
                Activity activity2 = (Activity)delegate.activity;
                boolean z2 = activity2 instanceof HardwareBackBtnHandler;
                if (!z2) {
                    // The activity is passed as the back handler, so it must implement
                    // HardwareBackBtnHandler; this class does.
                    throw new ClassCastException("Host Activity does not implement DefaultHardwareBackBtnHandler");
                }
                taggedHolder.getReactInstanceManager().onHostResume(activity2, (HardwareBackBtnHandler)activity2);
            }
        }
        Callback callback = (Callback)tracker.pendingCallback;
        if (callback != null) {
            callback.invoke(new Object[0]);
            tracker.pendingCallback = null;
        }
  }
}
