/*
 * Hosts a React Native screen. onCreate builds a ReactInstanceManager that runs the JS bundle from
 * the app's assets on Hermes, then starts the MitraBBPS component in a ReactRootView with the
 * launching intent's extras as initial properties. Pause, resume, destroy, back presses, the menu
 * key and activity results are forwarded to that manager or its current React context, so the JS
 * side follows the activity's lifecycle.
 */
package com.zalmevex.apblib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.rn.modules.NativeModulePackage;

import com.zalmevex.apblib.BuildConfig;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;


public class RNActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    public ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState stops the framework from restoring saved view
        // or fragment state. The React tree is always rebuilt from the bundle.
        super.onCreate(null);
        // Native libraries must be loadable before the root view and instance manager below are
        // created.
        SoLoader.init(this, false);

        reactRootView = new ReactRootView(this);
        // Build the React instance from the bundled JS with the registered packages
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
        builder.setApplication(getApplication());
        builder.setCurrentActivity(this);
        builder.setJSBundleFile("assets://".concat("mitra.android.bundle"));
        builder.setJSMainModulePath("mitraIndex");
        builder.addPackage(new MainReactPackage());
        // The community packages (npm modules not in the build) are registered in
        // RNActivityLibraryParts.addCommunityPackages, left out of the build.
        builder.addPackage(new NativeModulePackage(7));
        builder.addPackage(new NativeModulePackage(2));
        builder.addPackage(new NativeModulePackage(8));
        builder.addPackage(new NativeModulePackage(5));
        builder.setJavaScriptExecutorFactory(new HermesExecutorFactory());
        builder.addPackage(new NativeModulePackage(4));
        builder.setUseDeveloperSupport(false);
        // Starts in RESUMED because the manager is built during onCreate, just before the activity
        // resumes and onResume calls onHostResume.
        builder.setInitialLifecycleState(LifecycleState.RESUMED);
        reactInstanceManager = builder.build();
        reactRootView.startReactApplication(reactInstanceManager, "MitraBBPS", getIntent().getExtras());
        setContentView(reactRootView);
    }

    @Override
    public final void invokeDefaultOnBackPressed() {
        // React calls this when JS does not handle back. It goes to super directly, since the
        // overridden onBackPressed would hand the press back to React.
        super.onBackPressed();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        // Unmounting follows onHostDestroy, so the root view is detached after the manager has
        // been told the host is gone.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    @Override
    public final void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options dialog. assertOnUiThread throws if this
        // is not the UI thread.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            UiThreadUtil.assertOnUiThread();
            reactInstanceManager.getDevSupportManager().showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ReactContext refContext = reactInstanceManager.getCurrentReactContext();
        // The context is null until the JS runtime has started, so early results reach only super.
        if (refContext != null) {
            refContext.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
