/*
 * Hosts a React Native app inside an AppCompatActivity by building its own ReactInstanceManager
 * instead of relying on ReactActivity. onCreate loads native libraries, builds the manager with a
 * bundled JS file, Hermes and a fixed package list, then picks initial props from the launch
 * intent and starts the "onebank" component in a ReactRootView set as the content view. The
 * result, lifecycle, back and key callbacks forward to that manager, which is held in a public
 * field. The pause, resume, destroy, back and key handlers null-check it.
 */
package com.valtarix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.splash2.BridgePackage;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.soloader.SoLoader;


import com.facebook.react.shell.MainReactPackage;


import app.react.CurrAccFaceAuthPackage;
import app.react.NativeModulesPackage;
import app.react.PromoterReactPackage;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;

import app.rn.modules.NativeModulePackage;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;


public class RNActivityOneBank extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned once in onCreate; every later callback reads it.
     */
    public ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Native libraries must be loadable before the root view and the manager are created
        // below.
        SoLoader.init(this, false);
        reactRootView = new ReactRootView(this);
        Intent intent = getIntent();
        intent.getAction();
        // Launch extras become the component's initial props; a fresh Bundle stands in when there
        // are none, so the putString calls below never act on null.
        Bundle enterBundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Uri deepLink = intent.getData();

        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
        builder.setApplication(getApplication());
        builder.setCurrentActivity(this);
        builder.setJSBundleFile("assets://".concat("index.android.bundle"));
        builder.setJSMainModulePath("index");
        builder.addPackage(new MainReactPackage());
        // The community packages (npm modules not in the build) are registered in
        // RNActivityOneBankLibraryParts.addCommunityPackages, left out of the build.
        builder.addPackage(new NativeModulePackage(7));
        builder.addPackage(new NativeModulePackage(2));
        builder.addPackage(new BridgePackage());
        builder.addPackage(new NativeModulePackage(3));
        builder.addPackage(new NativeModulePackage(4));
        builder.addPackage(new NativeModulesPackage());
        builder.addPackage(new PromoterReactPackage());
        builder.addPackage(new NativeModulePackage(8));

        builder.addPackage(new NativeModulePackage(5));
        builder.addPackage(new NativeModulePackage(0));
        builder.addPackage(new CurrAccFaceAuthPackage());
        builder.setJavaScriptExecutorFactory(new HermesExecutorFactory());
        builder.setUseDeveloperSupport(false);
        // The manager starts in the resumed state because onCreate runs before the first onResume.
        builder.setInitialLifecycleState(LifecycleState.RESUMED);

        reactInstanceManager = builder.build();

        // A deep-link host overrides screenName: host "schedulecall" gives "apb_ca_on_boarding",
        // and "CAservices" gives "apb_ca_profile". Any other non-empty host leaves the props as
        // the extras gave them, including any screenName extra.
        if (deepLink != null && deepLink.getHost() != null && !deepLink.getHost().isEmpty()) {
            if (deepLink.getHost().equals("schedulecall")) {
                enterBundle.putString("screenName", "apb_ca_on_boarding");
            }
            else if (deepLink.getHost().equals("CAservices")) {
                enterBundle.putString("screenName", "apb_ca_profile");
            }

        } else {
            // Without a usable host, only the screenName extra, if present, selects the screen.
            if (getIntent().getStringExtra("screenName") != null) {
                enterBundle.putString("screenName", getIntent().getStringExtra("screenName"));
            }
        }

        // Needs the manager built above, and the props must be complete by now because they are
        // passed once at start.
        reactRootView.startReactApplication(reactInstanceManager, "onebank", enterBundle);
        setContentView(reactRootView);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach React modules only after the React context exists; earlier results are
        // dropped.
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.onActivityResult(this, requestCode, resultCode, data);
        }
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
            // The host is destroyed first, then the root view is unmounted from it.
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }

    }

    @Override
    public final void onBackPressed() {
        // While a manager exists, every back press goes to React. The system default returns only
        // through invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void invokeDefaultOnBackPressed() {
        // React calls this when JS leaves a back press unhandled; going straight to super avoids
        // sending it back to React.
        super.onBackPressed();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the menu key opens the developer options dialog and consumes the event; other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            ReactInstanceManager instanceManager = reactInstanceManager;
            UiThreadUtil.assertOnUiThread();
            instanceManager.getDevSupportManager().showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
